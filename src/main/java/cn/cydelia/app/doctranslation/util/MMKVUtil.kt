/*
 * Keeps settings in the MMKV store with the ID "setting": the logged-in user as a Gson JSON
 * string, an ignored version number and license consent. logout removes only the user key, so the
 * other two settings stay.
 */
package cn.cydelia.app.doctranslation.util

import cn.cydelia.app.doctranslation.data.bean.user.UserBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.lang.reflect.Type

object MMKVUtil {
    private val SETTING = MMKV.mmkvWithID("setting")
    val gson = Gson()


    fun logout() {
        SETTING.removeValueForKey("user")
    }

    var user: UserBean?
        set(user) = SETTING.encode("user", gson.toJson(user))
        get() {
            // With no stored user, the default "" makes Gson return null, so the getter gives null
            // after logout.
            val gsonStr = SETTING.decodeString("user", "")
            return gson.fromJson(gsonStr, userToken)
        }

    var ignoreVersion: Int
        get() = SETTING.decodeInt("ignoreVersion", 0)
        set(ignoreVersion) = SETTING.encode("ignoreVersion", ignoreVersion)

    //协议
    var agreeLicense: Boolean
        get() = SETTING.decodeBool("agreeLicense", false)
        set(agree) = SETTING.encode("agreeLicense", agree)

    private val userToken: Type = object : TypeToken<UserBean>() {

    }.type
}
