package com.elvitro.userlibrary;

import android.content.Context;

/**
 * The user module's name for com.elvitro.common.view.CommonDialog. Both R classes give
 * dialog_common, CommonDialogStyle and its ids the same values.
 */
public class CommonDialog extends com.elvitro.common.view.CommonDialog {

    public CommonDialog(Context context) {
        super(context);
    }
}
