/*
 * Extracts text from a PDF as a list of LineBean paragraphs, recording each glyph's colours and
 * rendering mode along the way. As PDFBox parses a page, processTextPosition stores the current
 * graphics-state values keyed by the glyph's TextPosition and then passes the glyph on.
 * writeString later receives runs of those same TextPosition objects and builds a LineBean for
 * each run. It appends that LineBean to lineList, or merges it into the previous entry when
 * isGround judges both part of one paragraph. The maps and lineList are never cleared, so one
 * instance accumulates text across every extraction it runs.
 */
package cn.cydelia.app.doctranslation.data.trans;

import cn.cydelia.app.doctranslation.data.bean.LineBean;

import com.tom_roush.pdfbox.contentstream.operator.color.SetNonStrokingColor;
import com.tom_roush.pdfbox.contentstream.operator.color.SetNonStrokingColorN;
import com.tom_roush.pdfbox.contentstream.operator.color.SetNonStrokingColorSpace;
import com.tom_roush.pdfbox.contentstream.operator.color.SetNonStrokingDeviceGrayColor;
import com.tom_roush.pdfbox.contentstream.operator.color.SetNonStrokingDeviceRGBColor;
import com.tom_roush.pdfbox.contentstream.operator.color.SetStrokingColor;
import com.tom_roush.pdfbox.contentstream.operator.color.SetStrokingColorN;
import com.tom_roush.pdfbox.contentstream.operator.color.SetStrokingColorSpace;
import com.tom_roush.pdfbox.contentstream.operator.color.SetStrokingDeviceGrayColor;
import com.tom_roush.pdfbox.contentstream.operator.color.SetStrokingDeviceRGBColor;
import com.tom_roush.pdfbox.pdmodel.graphics.state.RenderingMode;
import com.tom_roush.pdfbox.text.PDFTextStripper;
import com.tom_roush.pdfbox.text.TextPosition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MyPDFTextStripper extends PDFTextStripper {

    //文字呈现模式
    Map<TextPosition, RenderingMode> renderingMode = new HashMap<>();
    //描边颜色
    Map<TextPosition, float[]> strokingColor = new HashMap<>();
    //非描边颜色
    Map<TextPosition, float[]> nonStrokingColor = new HashMap<>();

    /**
     * Registers the colour operators so the graphics state follows colour changes in the content
     * stream, since processTextPosition reads stroke and fill colours from that state. Overlapping
     * duplicate glyphs are kept rather than suppressed.
     */
    public MyPDFTextStripper() throws IOException {
        super();
        setSuppressDuplicateOverlappingText(false);
        addOperator(new SetStrokingColorSpace());
        addOperator(new SetNonStrokingColorSpace());
        addOperator(new SetNonStrokingDeviceRGBColor());
        addOperator(new SetStrokingDeviceRGBColor());
        addOperator(new SetNonStrokingDeviceGrayColor());
        addOperator(new SetStrokingDeviceGrayColor());
        addOperator(new SetStrokingColor());
        addOperator(new SetStrokingColorN());
        addOperator(new SetNonStrokingColor());
        addOperator(new SetNonStrokingColorN());
    }

    @Override
    protected void writeString(String str, List<TextPosition> textPositions) {
        LineBean lb = new LineBean();
        // Expects a non-empty run, because get(0) throws on an empty list. Start position and the
        // one-glyph textWidth come from the first glyph.
        TextPosition tp0 = textPositions.get(0);
        lb.setStartX(tp0.getXDirAdj());
        lb.setStartY(tp0.getYDirAdj());
        lb.setTextWidth(tp0.getWidthDirAdj());
        lb.setWidth(0);
        // Takes the fill colour of the first glyph only, looked up by the same TextPosition
        // recorded in processTextPosition.
        lb.setColor(nonStrokingColor.get(tp0));
        // End X is the right edge of the last glyph; end Y adds the first glyph's height to the
        // last glyph's Y.
        TextPosition lastTP = textPositions.get(textPositions.size() - 1);
        lb.setEndX(lastTP.getXDirAdj() + lastTP.getWidthDirAdj());
        lb.setEndY(lastTP.getYDirAdj() + tp0.getHeight());
        lb.setFontSize(lastTP.getFontSize());
        lb.setHeight(tp0.getHeight());
        // lastX marks where the most recent run ends. A merge moves it to the merged run's end,
        // and isGround compares the next run's start against it.
        lb.setLastX(lb.getEndX());
        for (TextPosition tp : textPositions) {
            lb.getText().append(tp.getUnicode());
            // Width is the sum of every glyph's width.
            lb.setWidth(lb.getWidth() + tp.getWidthDirAdj());
        }

        // The first run always opens a paragraph.
        if (lineList.size() == 0) {
            lineList.add(lb);
        } else {
            LineBean last_lb = lineList.get(lineList.size() - 1);
            // Merging keeps the block's start Y, widens its X range to cover both runs and joins
            // the text with a space.
            if (isGround(last_lb, lb)) {
                last_lb.setEndY(lb.getEndY());
                last_lb.getText().append(' ').append(lb.getText());
                last_lb.setWidth(last_lb.getWidth() + lb.getWidth());
                last_lb.setLastX(lb.getLastX());
                if (lb.getEndX() > last_lb.getEndX()) {
                    last_lb.setEndX(lb.getEndX());
                }
                // Checked before startX is lowered to lb's value: a paragraph whose first line
                // is indented gets one indent.
                if (needAddSpace && lb.getStartX() < last_lb.getStartX()) {
                    // 应该增加空格
                    needAddSpace = false;
                    last_lb.getText().insert(0, "  ");
                }
                if (lb.getStartX() < last_lb.getStartX()) {
                    last_lb.setStartX(lb.getStartX());
                }
            } else {
                // Starting a new paragraph re-arms the one-time indent check.
                needAddSpace = true;
                lineList.add(lb);
            }
        }
    }

    // 下面的行是否与上面的行是一个自然段落的
    private boolean isGround(LineBean lb, LineBean nlb) {
        // Two runs on the same baseline (start and end Y within 1 unit) with a matching font size
        // or height belong together.
        if (Math.abs(lb.getStartY() - nlb.getStartY()) < 1 &&
            Math.abs(lb.getEndY() - nlb.getEndY()) < 1 &&
            (lb.getFontSize() == nlb.getFontSize() ||
             lb.getHeight() == nlb.getHeight())) {
            // 前后两个文本框的位置一行，则认为是一个自然段
            return true;
        }

        // 下一行如果是数字开头，且不是同一行，则认为是新自然段
        if (nlb.getText().charAt(0) > 47 && nlb.getText().charAt(0) < 58) {
            return false;
        }
        final float textWidth = nlb.getTextWidth();
        // For example, with textWidth 5, block endX 100 and new endX 110, the difference 10
        // exceeds 5, so a line reaching more than one glyph past the block's right edge starts a
        // new paragraph.
        if (nlb.getEndX() - lb.getEndX() > textWidth) {
            return false;
        }
        // A run starting more than one glyph right of the block's left edge, and less than two
        // glyph widths past the previous run's end, opens a new paragraph.
        if (nlb.getStartX() - lb.getStartX() > textWidth && nlb.getStartX() - lb.getLastX() < textWidth * 2) {
            return false;
        }
        // Otherwise the runs join only when their height or font size matches.
        if (lb.getHeight() == nlb.getHeight() || lb.getFontSize() == nlb.getFontSize()) {
            return true;
        } else {
            if (lb.getFontSize() != nlb.getFontSize()) {
                return false;
            } else {
                return true;
            }
        }

    }

    /**
     * Stays true until an indent has been added to the current paragraph.
     */
    private boolean needAddSpace = true;
    /**
     * Holds paragraphs in reading order; getLineList returns this list itself, not a copy.
     */
    private final List<LineBean> lineList = new ArrayList<>();

    @Override
    protected void processTextPosition(TextPosition text) {
        // Stored before super.processTextPosition so the values exist when writeString later looks
        // them up by the same TextPosition.
        renderingMode.put(text, getGraphicsState().getTextState().getRenderingMode());
        strokingColor.put(text, getGraphicsState().getStrokingColor().getComponents());
        nonStrokingColor.put(text, getGraphicsState().getNonStrokingColor().getComponents());
        super.processTextPosition(text);
    }

    public List<LineBean> getLineList() {
        return lineList;
    }
}
