/*
 * Shows one permission hint as a banner at the top of an activity. showTip first closes any hint
 * already up, then builds a new dialog and keeps it in a static weak reference. dismissTip reads
 * that reference to close the dialog and then clears it. The constructor is private, so showTip is
 * the only way to create a tip. The window is transparent, undimmed and not focusable, so the
 * activity behind it keeps input.
 */
package com.elvitro.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvitro.common.R;

import java.lang.ref.WeakReference;

/**
 * 权限引导提示弹出框
 */
public class PermissionTipDialog extends Dialog {
    private PermissionTipDialog(Context context, String content) {
        super(context, R.style.PermissionTipDialogStyle);
        init(content);
    }

    private void init(String content) {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent); // 设置窗口背景颜色为透明
            // FLAG_NOT_FOCUSABLE also lets touches outside the banner reach the activity behind
            // it.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            final WindowManager.LayoutParams attrParams = window.getAttributes();
            attrParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL; //屏幕顶部居中
            attrParams.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度屏宽
            attrParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置高度为包裹内容
            attrParams.dimAmount = 0f; // 设置背景灰度为0
            window.setAttributes(attrParams);
        }
        setContentView(R.layout.dialog_permission_tip);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        final TextView tvContent = findViewById(R.id.tv_content);
        if (tvContent != null && !TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    // Weak, so a tip left showing when its activity goes does not keep the activity.
    private static WeakReference<PermissionTipDialog> showing; // 引导提示弹出框引用

    /**
     * 显示权限引导提示弹出框
     */
    public static void showTip(Context context, String content) {
        // This runs before the checks, so even a rejected call closes the tip already shown.
        dismissTip(); // 关闭展示的权限引导提示弹出框
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }
        // A non-activity context, such as the application context, shows nothing.
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null && !activity.isFinishing()) { // 判断activity是否存活
            try {
                PermissionTipDialog tip = new PermissionTipDialog(activity, content); // 创建权限引导提示弹出框
                // The reference is stored before show(), so if show() throws, the catch can drop
                // it.
                showing = new WeakReference<>(tip);
                tip.show(); // 弹出权限引导提示弹出框
            } catch (Exception e) {
                showing = null;
            }
        }
    }

    /**
     * 关闭权限引导提示弹出框
     */
    public static void dismissTip() {
        if (showing != null) {
            PermissionTipDialog tip = showing.get();
            try {
                if (tip != null && tip.isShowing()) {
                    tip.dismiss(); // 关闭权限引导提示弹出框
                }
            } catch (Exception ignored) {

            }
            // The reference is cleared whether or not dismiss() threw, so a later call does not
            // retry the same dialog.
            showing = null;
        }
    }
}
