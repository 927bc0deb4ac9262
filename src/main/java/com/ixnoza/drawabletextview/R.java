package com.ixnoza.drawabletextview;

public final class R {
    private R() {
    }


    public static final class styleable {
        private styleable() {
        }

        public static final int[] DrawableTextView = new int[]{
                R.attr.drawableBottomHeight,
                R.attr.drawableBottomWidth,
                R.attr.drawableEndHeight,
                R.attr.drawableEndWidth,
                R.attr.drawableStartHeight,
                R.attr.drawableStartWidth,
                R.attr.drawableTopHeight,
                R.attr.drawableTopWidth,
                R.attr.enableCenterDrawables,
                R.attr.enableTextInCenter,
                R.attr.radius
        };
        public static final int DrawableTextView_drawableBottomHeight = 0;
        public static final int DrawableTextView_drawableBottomWidth = 1;
        public static final int DrawableTextView_drawableEndHeight = 2;
        public static final int DrawableTextView_drawableEndWidth = 3;
        public static final int DrawableTextView_drawableStartHeight = 4;
        public static final int DrawableTextView_drawableStartWidth = 5;
        public static final int DrawableTextView_drawableTopHeight = 6;
        public static final int DrawableTextView_drawableTopWidth = 7;
        public static final int DrawableTextView_enableCenterDrawables = 8;
        public static final int DrawableTextView_enableTextInCenter = 9;
        public static final int DrawableTextView_radius = 10;
    }

    public static final class attr {
        private attr() {
        }

        public static final int drawableBottomHeight = 2130903330;
        public static final int drawableBottomWidth = 2130903331;
        public static final int drawableEndHeight = 2130903333;
        public static final int drawableEndWidth = 2130903334;
        public static final int drawableStartHeight = 2130903339;
        public static final int drawableStartWidth = 2130903340;
        public static final int drawableTopHeight = 2130903344;
        public static final int drawableTopWidth = 2130903345;
        public static final int enableCenterDrawables = 2130903358;
        public static final int enableTextInCenter = 2130903361;
        public static final int radius = 2130903752;
    }
}
