/*
 * Gives file helpers built on the app context: opening assets and files under the internal files
 * directory, copying a stream into a file, and saving a PDF into a Download folder. The saved PDF
 * is returned as a FileProvider content URI. Beside the object, getFileName reads a display name
 * from file or content URIs.
 */
package cn.cydelia.app.doctranslation.util

import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import cn.cydelia.app.doctranslation.ui.App
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.channels.Channels

object FileUtil {
    fun openAssets(name: String): InputStream {
        return App.context.assets.open(name)
    }

    fun openFileOutPutStream(name: String): FileOutputStream {
        File(App.context.filesDir, name).apply {
            // Missing parent folders are created, so nested names such as "font/x.ttf" can be
            // written.
            if (parentFile != null && !parentFile.exists()) {
                parentFile.mkdirs()
            }
            return FileOutputStream(this)
        }
    }

    fun openFileInFiles(name: String): File {
        return File(App.context.filesDir, name)
    }

    fun saveDocument(document: PDDocument, fileName: String): Uri {
        val cacheDir = App.context.externalCacheDir
        // Climbs four levels up from externalCacheDir and appends "/Download"; a cache dir of
        // /storage/emulated/0/Android/data/<pkg>/cache gives /storage/emulated/0/Download.
        val downloadPath = cacheDir?.parentFile?.parentFile?.parentFile?.parent + "/Download"
        val file = File(downloadPath, fileName)
        document.save(FileOutputStream(file))
        // The authority string must match a provider declared for the app, or getUriForFile
        // throws.
        return FileProvider.getUriForFile(
            App.context,
            "cn.cydelia.app.doctranslation.fileProvider",
            file
        )
    }

    fun copy(inputStream: InputStream, outFile: File) {
        val outputStream = FileOutputStream(outFile)
        val input = Channels.newChannel(inputStream)
        val buffer = ByteBuffer.allocate(1024)
        val out = outputStream.channel
        // The loop ends only when the source is exhausted (read returns -1) and the buffer is
        // drained; compact keeps any bytes that write left unsent.
        while (input.read(buffer) >= 0 || buffer.position() > 0) {
            buffer.flip()
            out.write(buffer)
            buffer.compact()
        }
        outputStream.close()
    }
}

fun Uri.getFileName(): String? = let {
    var result: String? = null
    // A null scheme matches neither branch, so the result stays null.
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
