/*
 * Pins the formats that the user centre and the pay page show, and the stamped name given to a
 * translated PDF.
 */
package cn.cydelia.app.doctranslation

import cn.cydelia.app.doctranslation.util.StringUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class StringUtilTest {

    @Test
    fun amountsMoneyAndGradesAreShownAsTheUserCentreAndPayPageShowThem() {
        assertEquals("9999字", StringUtil.formatAmount(9999))
        // Amounts split at ten thousand: 123456 becomes 12 of 万 with 3456 left over.
        assertEquals("12万3456字", StringUtil.formatAmount(123456))
        assertEquals("2万字", StringUtil.formatAmount(20000))
        assertEquals("￥12.05", StringUtil.formatMoney(1205))
        // Input is in hundredths: 1200 drops the decimals, while 1005 keeps its zero as 10.05.
        assertEquals("￥10.05", StringUtil.formatMoney(1005))
        assertEquals("￥12", StringUtil.formatMoney(1200))
        assertEquals("LV.1", StringUtil.getGrade(999))
        assertEquals("LV.2", StringUtil.getGrade(1000))
        assertEquals("LV.10", StringUtil.getGrade(500000))
    }

    @Test
    fun aNewFileNameReplacesAnEarlierStampAndKeepsTheName() {
        val stamp = "_trans_\\d{4}-\\d{2}-\\d{2}_\\d{2}_\\d{2}_\\d{2}\\.pdf"
        // An existing _trans_ stamp is replaced rather than stacked, so "a" keeps its name with
        // one new stamp.
        assertTrue(StringUtil.newFileName("a_trans_2023-01-02_03_04_05.pdf").matches(Regex("a$stamp")))
        assertTrue(StringUtil.newFileName("mypdf.pdf").matches(Regex("mypdf$stamp")))
    }
}
