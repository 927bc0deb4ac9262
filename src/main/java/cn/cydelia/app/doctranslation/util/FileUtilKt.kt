package cn.cydelia.app.doctranslation.util

import android.net.Uri
import android.provider.OpenableColumns
import cn.cydelia.app.doctranslation.ui.App

/**
 * Returns null for schemes other than file and content, and when the provider gives no row.
 */
fun Uri.getFileName(): String? = let {
    var result: String? = null
    if (it.scheme.equals("file")) {
        //如果是普通的uri则直接解析文件名
        result = it.lastPathSegment
    } else if (it.scheme.equals("content")) {
        //使用ContentProvider通过URI获取原始文件名
        val cursor = App.context.contentResolver.query(this, null, null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
            // getColumnIndex gives -1 if DISPLAY_NAME is absent; then there is no name.
            val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (index >= 0) result = cursor.getString(index)
        }
        cursor?.close()
    }
    result
}

fun Uri.share() {
}
