/*
 * Module-local facade over the common TitleBarUtil, with one static method per status-bar helper
 * and no state of its own.
 */
package com.elvitro.userlibrary;

import android.content.Context;
import android.view.View;

/**
 * Every method forwards its arguments unchanged to com.elvitro.common.util.TitleBarUtil, so code in
 * this module can call status-bar helpers without importing that class.
 */
public class TitleBarUtil {

    /**
     * This overload and the next differ only in parameter order, so the order of a call's
     * arguments decides which common overload runs.
     */
    public static void setStatusBar(Context context, boolean lightStatusBar, int colorId) {
        com.elvitro.common.util.TitleBarUtil.setStatusBar(context, lightStatusBar, colorId);
    }

    public static void setStatusBar(Context context, int colorId, boolean lightStatusBar) {
        com.elvitro.common.util.TitleBarUtil.setStatusBar(context, colorId, lightStatusBar);
    }

    public static void setStatusBar(Context context, int colorId) {
        com.elvitro.common.util.TitleBarUtil.setStatusBar(context, colorId);
    }

    /**
     * The only method that supplies its own values: lightStatusBar false and the module theme
     * color R.color.color_theme.
     */
    public static void setStatusBar(Context context) {
        com.elvitro.common.util.TitleBarUtil.setStatusBar(context, false, R.color.color_theme);
    }

    /**
     * Takes the toolbar color id before the flag, in the same order as the common method.
     */
    public static void setKeyboardEnableStatusBar(Context context ,int toolbarColorId ,boolean lightStatusBar){
        com.elvitro.common.util.TitleBarUtil.setKeyboardEnableStatusBar(context, toolbarColorId ,lightStatusBar);
    }

    public static void setTransparencyStatusBar(Context context ,View rootView ,int toolbarColorId ,boolean lightStatusBar){
        com.elvitro.common.util.TitleBarUtil.setTransparencyStatusBar(context, rootView ,toolbarColorId ,lightStatusBar);
    }

    /**
     * Two-argument form; the three-argument overload below also passes useColorBar through.
     */
    public static void setTransparencyStatusBar(Context context, boolean lightStatusBar) {
        com.elvitro.common.util.TitleBarUtil.setTransparencyStatusBar(context, lightStatusBar);
    }

    public static void setStatusTextColor(Context context, boolean lightStatusBar) {
        com.elvitro.common.util.TitleBarUtil.setStatusTextColor(context, lightStatusBar);
    }

    public static void setTransparencyStatusBar(Context context, boolean lightStatusBar, boolean useColorBar) {
        com.elvitro.common.util.TitleBarUtil.setTransparencyStatusBar(context, lightStatusBar, useColorBar);
    }

    public static  void setTransparencyStatusBar(Context context, int toolbarId) {
        com.elvitro.common.util.TitleBarUtil.setTransparencyStatusBar(context, toolbarId);
    }

    public static void closeTransparencyStatusBar(Context context) {
        com.elvitro.common.util.TitleBarUtil.closeTransparencyStatusBar(context);
    }
}
