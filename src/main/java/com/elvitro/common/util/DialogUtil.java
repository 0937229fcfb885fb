package com.elvitro.common.util;

import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window size and position helpers for dialogs.
 */
public class DialogUtil {

    /**
     * Makes the dialog window fill the screen width and/or height, or wrap its content.
     */
    public static void adjustDialogLayout(Dialog dialog, boolean isFullWidth, boolean isFullHeight) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = isFullWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = isFullHeight ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Places the dialog window, e.g. Gravity.CENTER or Gravity.BOTTOM.
     */
    public static void setGravity(Dialog dialog, int gravity) {
        dialog.getWindow().setGravity(gravity);
    }
}
