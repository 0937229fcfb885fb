package com.elvitro.userlibrary;

import android.app.Activity;

/**
 * The user module's name for com.elvitro.common.view.CustomerServiceDialog (same layout id).
 */
public class CustomerServiceDialog extends com.elvitro.common.view.CustomerServiceDialog {

    public CustomerServiceDialog(Activity activity) {
        super(activity);
    }
}
