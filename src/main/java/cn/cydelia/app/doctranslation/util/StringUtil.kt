/*
 * Formats values for display. Dates use the GMT+8 zone, word counts and prices use Chinese units,
 * a level label comes from a count, and output PDF names get a time stamp. Two String extensions
 * give an MD5 hex digest and an email check.
 */
package cn.cydelia.app.doctranslation.util

import java.security.MessageDigest
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object StringUtil {

    fun formatDate(date: Date?, style: String? = null): String {
        return when (date) {
            null -> ""
            else -> {
                // Without a style, the default-locale date format is used; a given pattern is read
                // with Locale.CHINA.
                val simple = if (style == null) DateFormat.getDateInstance() else SimpleDateFormat(style, Locale.CHINA)
                simple.timeZone = TimeZone.getTimeZone("GMT+8:00")
                simple.format(date)
            }
        }
    }

    fun formatAmount(amount: Int): String {
        return buildString {
            if (amount >= 10000) {
                // 12345 gives "1万2345字", while 10000 gives "1万字" because a remainder of 0 is left
                // out.
                append(amount / 10000).append("万")
                val l = amount % 10000
                if (l > 0)
                    append(l)
            } else
                append(amount)
            append("字")
        }
    }

    fun formatMoney(money: Int): String {
        return buildString {
            append("￥")
            // Money is in hundredths: 1205 gives "￥12.05", 1250 gives "￥12.50" and 1200 gives
            // "￥12".
            append(money / 100)
            val f = money % 100
            if (f > 0) {
                append(".")
                // 分不足两位时补零
                if (f < 10)
                    append("0")
                append(f)
            }
        }
    }

    fun getGrade(amount: Int):String{
        // Each branch is a half-open band, checked in order: 999 is LV.1, 1000 is LV.2, and 500000
        // or more is LV.10.
        val result = when{
            amount<1000->{
               1
            }
            amount<2500->{
                2
            }
            amount<5000->{
                3
            }
            amount<10000->{
                4
            }
            amount<20000->{
                5
            }
            amount<50000->{
                6
            }
            amount<100000->{
                7
            }
            amount<250000->{
                8
            }
            amount<500000->{
                9
            }else->{
                10
            }
        }
        return "LV.$result"
    }

    fun newFileName(fileName: String):String{
        // Strips earlier "_trans_<timestamp>" suffixes and the .pdf ending so repeated runs do not
        // stack them; "a_trans_2023-01-02_03_04_05.pdf" becomes "a" plus a new stamp.
        val regex = "(_trans_20[0-9]{2}(-[0-9]{2}){2}(_[0-9]{2}){3})*\\.pdf"
        return fileName.replace(regex.toRegex(),"")+"_trans_"+ formatDate(Date(), "yyyy-MM-dd_HH_mm_ss")+".pdf"
    }
}

/**
 * MD5 of the UTF-8 bytes as 32 lowercase hex digits.
 */
fun String.md5(): String {
    val bytes = MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8))
    // "%02x" on a Byte prints it unsigned, so a byte of -1 becomes "ff" and 10 becomes "0a".
    return bytes.joinToString("") { "%02x".format(it) }
}

/**
 * Plain local@domain.tld check; "a.b@c.com" passes, "a@b" does not.
 */
fun String.isEmail(): Boolean {
    return matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$".toRegex())
}
