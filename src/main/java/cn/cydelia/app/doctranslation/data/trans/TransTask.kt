/*
 * Runnable that translates a PDF read from the task's URI and saves the result as a new document.
 * run walks the source pages in order. Pages inside the options' range are read, translated line
 * by line through the helper and written by a model class loaded by name, and all other pages are
 * copied unchanged. A balance shortage or another non-IO error stops translation, but the
 * remaining pages are still copied and the partial file is saved with FAIL state. Each stage
 * reports through updateProgress, which changes the shared transProgressBean in place, and a
 * cancellation check deletes that record instead of saving.
 */
package cn.cydelia.app.doctranslation.data.trans

import cn.cydelia.app.doctranslation.data.bean.LineBean
import cn.cydelia.app.doctranslation.data.bean.trans.OptionsBean
import cn.cydelia.app.doctranslation.data.bean.trans.TaskBean
import cn.cydelia.app.doctranslation.data.bean.trans.TransProgressBean
import cn.cydelia.app.doctranslation.data.bean.trans.TransRequestBean
import cn.cydelia.app.doctranslation.data.trans.model.ModelInter
import cn.cydelia.app.doctranslation.exception.AmountLackException
import cn.cydelia.app.doctranslation.exception.TaskRemoveException
import cn.cydelia.app.doctranslation.ui.App
import cn.cydelia.app.doctranslation.util.FileUtil
import cn.cydelia.app.doctranslation.util.StringUtil

import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage

import java.io.IOException
import java.io.InputStream

class TransTask(
        private val taskBean: TaskBean,
        private val transProgressBean: TransProgressBean,
        private val helper: TransHelper
) : Runnable {

    override fun run() {
        var document: PDDocument? = null
        var pdfManager: PDFManager? = null
        var stream:InputStream? =null
        try {
            var statusMsg = "文档翻译已完成"

            // Output document; every page, translated or copied, is added to it in source order.
            document = PDDocument()
            updateProgress("正在初始化")
            stream = App.context.contentResolver.openInputStream(taskBean.uri)
            pdfManager = PDFManager(PDDocument.load(stream))
            val option = taskBean.options
            val size = pdfManager.size()
            //trans task flag,if error will true
            var errorFlag = false
            // Becomes false after the first caught failure, so every later page is copied
            // unchanged.
            var continueFlag = true
            //current page (start from 1)
            var currentPage = 1
            while (currentPage <= size) {
                // on failure the same page is visited again and copied unchanged
                try {
                    val page = pdfManager.getPage(currentPage)
                    // Example: with 8 pages, startPage 3 and endPage 5, pages 1-2 and 6-8 are
                    // copied and pages 3-5 are translated.
                    if (!continueFlag || currentPage < option.startPage || currentPage > option.endPage) {
                        updateProgress("正在复制旧界面", progress = currentPage.toString() + "/" + size)
                        document.addPage(page)
                        currentPage++
                        continue
                    }
                    createPage(pdfManager, page, document, currentPage.toString() + "/" + size, currentPage,option)
                    currentPage++
                } catch (e: AmountLackException) {
                    // currentPage here is the first page left untranslated, so the message tells the
                    // user where to resume.
                    statusMsg = "字符余额不足，文件已保存，可从第" + currentPage + "页继续"
                    continueFlag = false
                    errorFlag = true
                    updateProgress("翻译失败，字符余额不足，正在保存", TransProgressBean.FAIL)
                } catch (e: TaskRemoveException) {
                    // Passed to the outer handler, which deletes the progress record and saves
                    // nothing.
                    throw TaskRemoveException()
                } catch (e: IOException) {
                    // An I/O error ends the whole run without saving, and the outer handler
                    // reports it as a save failure.
                    throw e
                } catch (e: Exception) {
                    // Any other error, for example from loading or running the model class, keeps
                    // the pages done so far.
                    errorFlag = true
                    statusMsg = "翻译失败，文件已保存，可从第" + currentPage + "页继续" + "\n" + e.message
                    updateProgress("翻译失败，正在保存", TransProgressBean.FAIL)
                    continueFlag = false
                }
            }

            updateProgress("文档正在保存")
            // The file is saved in both cases; the state is FAIL if any page failed.
            saveDocument(document, statusMsg, if (errorFlag) TransProgressBean.FAIL else TransProgressBean.SUCCESS)

            // Reached only after saving succeeds; stores the final progress under this task's id.
            updateDatabaseById()
        } catch (canceled: TaskRemoveException) {
            transProgressBean.delete()
            canceled.printStackTrace()
        } catch (e: IOException) {
            updateProgress("文档保存失败" + e, TransProgressBean.FAIL)
        } catch (e: Exception) {
            e.printStackTrace()
            updateProgress("翻译失败" + e, TransProgressBean.FAIL)
        } finally {
            document!!.close()
            // Releases the source document and its input stream together with the output document.
            pdfManager?.close()
            stream?.close()

        }
    }

    @Throws(TaskRemoveException::class)
    private fun isTaskCancel() {
        // The helper throws TaskRemoveException when this id has been removed.
        helper.isCancel(transProgressBean.id)
    }

    @Throws(IOException::class)
    private fun saveDocument(document: PDDocument, msg: String, state: Int) {
        // The progress entry is switched to the saved file's URI and its new name before the final
        // state is published.
        val newName = StringUtil.newFileName(transProgressBean.name)

        val result = FileUtil.saveDocument(document, newName)
        transProgressBean.uri = result.toString()
        transProgressBean.name = newName
        updateProgress(msg, state)
    }

    @Throws(Exception::class)
    private fun createPage(pdfManager: PDFManager, oldPage: PDPage, document: PDDocument, progress: String, index: Int, option: OptionsBean) {
        updateProgress("正在读取文字", progress = progress)

        val lineList = pdfManager.readText(index)

        isTaskCancel()
        updateProgress("正在翻译文字", progress = progress)

        // Holds one translation per extracted line, in the same order, for the writer to pair with
        // lineList.
        val newLineList = transListText(lineList, option)
        isTaskCancel()
        updateProgress("正在写入新界面", progress = progress)

        // The model key is used as a class name; a new writer is created for each page and needs a
        // no-argument constructor.
        val inter = Class.forName(option.transModel.key).newInstance() as ModelInter

        isTaskCancel()
        // The writer gets the original lines, their translations, the shared cached font, the
        // source page and the output document, plus the task id and the helper.
        inter.write(lineList, newLineList, pdfManager.getFont(), oldPage, document, transProgressBean.id, helper)
    }

    @Throws(IOException::class)
    private fun transListText(lineList: List<LineBean>, option: OptionsBean): List<String> {
        val newLineList = ArrayList<String>()
        var failCount = 0
        for (line in lineList) {
            isTaskCancel()
            try {
                val requestBean = TransRequestBean(line.text.toString(), option.originLanguage.key, option.targetLanguage.key)
                // AmountLackException is not caught here, so it reaches run and stops translation.
                newLineList.add(helper.trans(option.transEngine.key, requestBean))
            } catch (e: IOException) {
                failCount++
                if (failCount == 2) {
                    throw e
                }
                newLineList.add(line.text.toString())
            }

        }
        return newLineList

    }

    private fun updateDatabaseById() {
        transProgressBean.update(transProgressBean.id)
    }

    /**
     * A null msg keeps the previous message. Without an explicit progress, the label comes from
     * the state: for example, updateProgress("文档正在保存") sets LOADING and "翻译中".
     */
    private fun updateProgress(msg: String? = null, state: Int = TransProgressBean.LOADING, progress: String? = null) {

        transProgressBean.state = state
        if (msg != null) {
            transProgressBean.msg = msg
        }
        // An explicit progress such as "3/10" replaces the state label.
        transProgressBean.progress = progress ?: when (state) {
            TransProgressBean.SUCCESS -> "成功"
            TransProgressBean.FAIL -> "失败"
            TransProgressBean.LOADING -> "翻译中"
            else -> "未知"
        }

        // Always passes the same bean object, so the helper sees every change made above.
        helper.updateProgress(transProgressBean)
    }


}
