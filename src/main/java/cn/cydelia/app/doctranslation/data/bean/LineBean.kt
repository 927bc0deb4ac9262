package cn.cydelia.app.doctranslation.data.bean

/**
 * One text line read from a PDF page; coordinates are in PDF units, y measured from the top.
 */
class LineBean {
    /**
     * Coordinates default to 0, so an instance nobody has filled reads as a line at the page
     * origin.
     */
    var startX: Float = 0f
    var startY: Float = 0f
    var endX: Float = 0f
    var endY: Float = 0f

    //最后一段文字的结束X坐标
    var lastX: Float = 0f
    var width: Float = 0f

    //首字宽度
    var textWidth: Float = 0f
    var height: Float = 0f
    var fontSize: Float = 0f

    //描边颜色，分量为0到1
    var color: FloatArray = floatArrayOf()
    /**
     * A builder, so text can be appended in place; each instance gets its own.
     */
    var text: StringBuilder = StringBuilder()

    /**
     * contentToString prints the color components rather than the array identity.
     */
    override fun toString(): String {
        return "LineBean(startX=$startX, startY=$startY, endX=$endX, endY=$endY, lastX=$lastX, " +
                "width=$width, textWidth=$textWidth, height=$height, fontSize=$fontSize, " +
                "color=${color.contentToString()}, text=$text)"
    }
}
