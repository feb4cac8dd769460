package com.zhihu.matisse;

/**
 * Stand-in for the unserved Matisse library's R class, holding only the style the app passes to
 * theme(). The system picker brings its own theme, so the value is just the app's own AppTheme.
 */
public final class R {
    public static final class style {
        public static final int Matisse_Dracula = com.torvoza.btprinter.R.style.AppTheme;
    }
}
