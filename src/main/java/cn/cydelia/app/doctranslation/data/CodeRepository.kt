/*
 * Checks the server for a newer app version and copies a bundled font from assets into app
 * storage, reporting both through LiveData. checkUpdate posts LOADING, then SUCCESS, EMPTY or
 * FAIL. The hasChecked flag makes later non-forced calls return without a request, while ignore =
 * true always queries again.
 */
package cn.cydelia.app.doctranslation.data

import androidx.lifecycle.MutableLiveData
import cn.cydelia.app.doctranslation.data.bean.VersionBean
import cn.cydelia.app.doctranslation.data.network.api.NetApi
import cn.cydelia.app.doctranslation.util.FileUtil
import cn.cydelia.app.doctranslation.util.MMKVUtil
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData
import cn.cydelia.app.doctranslation.util.livedata.StateLiveData.STATE.*
import java.io.OutputStream

class CodeRepository(private val mApi: NetApi) {
    private var hasChecked = false

    suspend fun checkUpdate(ignore: Boolean, mUpdateLiveData: StateLiveData<VersionBean>) {
        // After one successful check, checkUpdate(false, ..) returns at once but checkUpdate(true,
        // ..) still queries; a thrown exception leaves hasChecked false, so the next call retries.
        if (hasChecked && !ignore) {
            return
        }
        try {
            mUpdateLiveData.postValue(null, LOADING)
            val body = mApi.checkUpdate()
            val bean = body.data
            // Only a versionCode above 4 is posted as SUCCESS; 4 or lower is posted as EMPTY with
            // the bean attached.
            if (bean.versionCode > 4) {
                // 已忽略的版本不再提示，除非手动检查
                if (ignore || bean.versionCode != MMKVUtil.ignoreVersion) {
                    mUpdateLiveData.postValue(bean, SUCCESS)
                }
            } else {
                mUpdateLiveData.postValue(bean, EMPTY)
            }
            hasChecked = true
        } catch (e: Exception) {
            mUpdateLiveData.postValue(
                    null, FAIL, e.message
            )
        }
    }

    fun unzipAssets(mUnAssetsLiveData: MutableLiveData<Boolean>) {
        // 将字体从assets复制到files目录
        val fontFile = FileUtil.openFileInFiles("font")
        // The copy is skipped whenever the "font" entry already exists in files.
        if (!fontFile.exists()) {
            val fontInput = FileUtil.openAssets("DroidSansFallback.ttf")
            val fontOut: OutputStream =
                FileUtil.openFileOutPutStream("font/DroidSansFallback.ttf")
            //读取数据的输出
            var len: Int
            val bytes = ByteArray(1024)
            // Each pass writes only the len bytes that read returned, so the last short chunk is
            // not padded to 1024.
            while (fontInput.read(bytes).also { len = it } != -1) {
                fontOut.write(bytes, 0, len)
            }
            //关闭流操作
            fontOut.close()
            fontInput.close()
        }
        // True is posted whether or not a copy happened.
        mUnAssetsLiveData.postValue(true)
    }
}
