/*
 * Holds the settings of one translation task (page range, engine, source and target language, and
 * mode) and implements Parcelable so they can be written to a Parcel. Each choice is an enum that
 * implements OptionsInterface, so list code can show value while the program uses key.
 * writeToParcel stores two ints and then four enum names. CREATOR reads them back in exactly that
 * order through valueOf, so adding a field means changing both sides at the same position.
 */
package cn.cydelia.app.doctranslation.data.bean.trans

import android.os.Parcel
import android.os.Parcelable

/**
 * Options of one translation task. endPage is -1 until the page count is known.
 */
class OptionsBean(
    var startPage: Int,
    var endPage: Int,
    var transEngine: Engine,
    var originLanguage: Language,
    var targetLanguage: Language,
    var transModel: Model
) : Parcelable {

    /**
     * 0 says the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Enums are written by name; CREATOR reads the fields back in this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(startPage)
        parcel.writeInt(endPage)
        // Storing names means reordering enum constants does not affect reading, but renaming a
        // constant makes valueOf throw IllegalArgumentException for parcels written before the
        // rename.
        parcel.writeString(transEngine.name)
        parcel.writeString(originLanguage.name)
        parcel.writeString(targetLanguage.name)
        parcel.writeString(transModel.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OptionsBean> {
            override fun createFromParcel(parcel: Parcel): OptionsBean {
                // Each !! turns a null string into a NullPointerException before valueOf is
                // reached.
                return OptionsBean(
                    parcel.readInt(),
                    parcel.readInt(),
                    Engine.valueOf(parcel.readString()!!),
                    Language.valueOf(parcel.readString()!!),
                    Language.valueOf(parcel.readString()!!),
                    Model.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<OptionsBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * key is what the program uses, value is the text shown to the user.
     */
    interface OptionsInterface {
        val key: String
        val value: String
    }

    /**
     * 翻译引擎，key为服务器接口translation/{path}的路径，language为其支持的语言
     */
    enum class Engine(
        override val key: String,
        override val value: String,
        val language: Array<Language>
    ) : OptionsInterface {
        /**
         * The parcel stores the constant name, not key, and the two are spelled differently here,
         * so code that matches one must not be given the other.
         */
        CAIYU("caiyun", "彩云小译", arrayOf(Language.ENGLISH, Language.CHINESE))
    }

    /**
     * 语言，key为接口使用的语言代码
     */
    enum class Language(override val key: String, override val value: String) : OptionsInterface {
        ENGLISH("en", "英语"),
        CHINESE("zh", "中文")
    }

    /**
     * 翻译模式，key为写入类的全名，由TransTask反射创建
     */
    enum class Model(override val key: String, override val value: String) : OptionsInterface {
        DOUBLE_PAGE("cn.cydelia.app.doctranslation.data.trans.model.DoublePage", "页间对照"),
        DOUBLE_PARAGRAPH("cn.cydelia.app.doctranslation.data.trans.model.DoubleParagraph", "段间对照")
    }
}
