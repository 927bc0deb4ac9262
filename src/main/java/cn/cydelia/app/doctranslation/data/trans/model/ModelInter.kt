package cn.cydelia.app.doctranslation.data.trans.model

import cn.cydelia.app.doctranslation.data.bean.LineBean
import cn.cydelia.app.doctranslation.data.trans.TransHelper
import cn.cydelia.app.doctranslation.exception.TaskRemoveException
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.font.PDFont
import java.io.IOException

/**
 * One layout strategy per page. newTextList[i] is the translation of oldLineList[i].
 * TaskRemoveException is raised through helper.isCancel(id) while the page is being written.
 */
interface ModelInter {
    /**
     * 向PDF写入文件
     * @param oldLineList List<LineBean> 原文
     * @param newTextList List<String> 译文
     * @param font PDFont 字体
     * @param page PDPage 要写入的页
     * @param document PDDocument pd文档
     */
    @Throws(TaskRemoveException::class, IOException::class)
    fun write(
        oldLineList: List<LineBean>, newTextList: List<String>, font: PDFont, page: PDPage, document: PDDocument, id: Int, helper: TransHelper
    )


}
