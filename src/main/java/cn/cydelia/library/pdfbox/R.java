package cn.cydelia.library.pdfbox;

public final class R {
    private R() {
    }
}
