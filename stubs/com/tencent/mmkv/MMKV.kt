// Stand-in for Tencent MMKV, written for this project: a key-value store kept in the
// SharedPreferences named after the store's id. The preferences are looked up on every call from
// the context given to the latest initialize(), so a store held for the whole process follows a
// new application (as under Robolectric, where each test has its own).
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import java.io.File

class MMKV private constructor(private val id: String) {

    companion object {
        @Volatile
        private var context: Context? = null

        /** Stores the context used by every store and returns the (notional) root directory. */
        @JvmStatic
        fun initialize(context: Context): String {
            // In Application.attachBaseContext the application context is not set yet, so the
            // base context itself is kept then.
            val app = context.applicationContext ?: context
            this.context = app
            // Only the path is built and nothing is stored there, unlike MMKV, which keeps its
            // files in this directory.
            return File(app.filesDir, "mmkv").absolutePath
        }

        @JvmStatic
        fun mmkvWithID(mmapID: String): MMKV = MMKV(mmapID)
    }

    private fun prefs(): SharedPreferences {
        val current = context ?: throw IllegalStateException("MMKV.initialize was not called")
        return current.getSharedPreferences(id, Context.MODE_PRIVATE)
    }

    // The encode functions return nothing (the real ones return whether the write succeeded):
    // MMKVUtil uses them as expression bodies of property setters, which must be Unit.
    fun encode(key: String, value: String?) {
        prefs().edit().putString(key, value).commit()
    }

    fun encode(key: String, value: Int) {
        prefs().edit().putInt(key, value).commit()
    }

    fun encode(key: String, value: Boolean) {
        prefs().edit().putBoolean(key, value).commit()
    }

    fun decodeString(key: String, defaultValue: String?): String? = prefs().getString(key, defaultValue)

    fun decodeInt(key: String, defaultValue: Int): Int = prefs().getInt(key, defaultValue)

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs().getBoolean(key, defaultValue)

    fun removeValueForKey(key: String) {
        prefs().edit().remove(key).commit()
    }
}
