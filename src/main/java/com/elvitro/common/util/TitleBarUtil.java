/*
 * Context-based wrappers that resolve colour resources and forward to ImmersiveBarUtils, accepting
 * a light flag in either argument order. Each method needing a window first checks that the
 * context is an Activity and does nothing otherwise. Status bar height falls back to 40dp when the
 * platform dimension cannot be read.
 */
package com.elvitro.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvitro.common.R;

public class TitleBarUtil {

    /**
     * 设置状态栏View高度
     */
    public static void setStatusBarViewHeight(Context context, View statusBarView) {
        // The view's layout params are replaced with full-width LinearLayout params whose height
        // is the status bar height.
        statusBarView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context)));
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = ImmersiveBarUtils.getStatusBarHeight(context);
        // ImmersiveBarUtils returns 0 when the dimension resource is missing, so 40dp is used
        // instead.
        return statusBarHeight > 0
                ? statusBarHeight
                : DisplayUtils.dip2px(context, 40f);
    }

    /**
     * 设置状态栏
     */
    public static void setStatusBar(Context context, boolean light, int colorId) {
        Activity activity = asActivity(context);
        if (activity == null) {
            return;
        }
        // The short overload gives a white navigation strip; light feeds the status appearance
        // flag, where true means dark icons.
        ImmersiveBarUtils.setColorBar(activity, color(activity, colorId), light);
    }

    public static void setStatusBar(Context context, int colorId, boolean light) {
        // Same as the overload above with the two arguments swapped.
        setStatusBar(context, light, colorId);
    }

    public static void setStatusBar(Context context, int colorId) {
        setStatusBar(context, false, colorId);
    }

    public static void setStatusBar(Context context) {
        // Theme colour with light false.
        setStatusBar(context, false, R.color.color_theme);
    }

    /**
     * 设置状态栏颜色，并在键盘弹出时调整布局
     */
    public static void setKeyboardEnableStatusBar(Context context, int colorId, boolean light) {
        Activity activity = asActivity(context);
        if (activity == null) {
            return;
        }
        ImmersiveBarUtils.setColorBar(activity, color(activity, colorId), light);
        // Resize mode changes the keyboard inset, which the listener on R and later adds to the
        // bottom padding.
        ImmersiveBarUtils.setKeyboardAdjust(activity);
    }

    /**
     * 设置透明状态栏，并为标题栏留出状态栏高度
     */
    public static void setTransparencyStatusBar(Context context, View statusBarView, int colorId, boolean light) {
        Activity activity = asActivity(context);
        if (activity == null) {
            return;
        }
        ImmersiveBarUtils.setTransparentBar(activity, light);
        // setTitleBar grows a given view only once, so repeat calls here do not stack the height.
        ImmersiveBarUtils.setTitleBar(activity, statusBarView);
    }

    /**
     * 设置透明状态栏
     */
    public static void setTransparencyStatusBar(Context context, boolean light) {
        Activity activity = asActivity(context);
        if (activity == null) {
            return;
        }
        ImmersiveBarUtils.setTransparentBar(activity, light);
    }

    /**
     * 设置状态栏字体颜色 (亮/暗)
     */
    public static void setStatusTextColor(Context context, boolean light) {
        Activity activity = asActivity(context);
        if (activity == null) {
            return;
        }
        // Passed as the dark argument: true sets the light status appearance, which shows dark
        // icons.
        ImmersiveBarUtils.setStatusFontDark(activity, light);
    }

    public static void setTransparencyStatusBar(Context context, boolean light, boolean useColorBar) {
        Activity activity = asActivity(context);
        if (activity == null) {
            return;
        }
        if (useColorBar) {
            // Unlike setTransparentBar, the colour path pads content below the status bar behind a
            // transparent strip.
            ImmersiveBarUtils.setColorBar(
                    activity,
                    color(activity, android.R.color.transparent),
                    light
            );
        } else {
            ImmersiveBarUtils.setTransparentBar(activity, light);
        }
    }

    public static void closeTransparencyStatusBar(Context context) {
    }

    public static void setTransparencyStatusBar(Context context, int titleBarId) {
        Activity activity = asActivity(context);
        if (activity == null) {
            return;
        }
        ImmersiveBarUtils.setTransparentBar(activity, false);
        // findViewById may return null, and setTitleBar then returns without change.
        ImmersiveBarUtils.setTitleBar(activity, activity.findViewById(titleBarId));
    }

    private static Activity asActivity(Context context) {
        // Only a direct Activity counts; a wrapper context around one gives null.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    private static int color(Context context, int colorId) {
        // Context.getColor resolves the resource against the current theme and throws
        // Resources.NotFoundException for an unknown id.
        return context.getColor(colorId);
    }
}
