package com.elvitro.common.view;

import android.app.Activity;
import android.app.Dialog;

import com.elvitro.common.R;

/**
 * Shows the customer service contact card (dialog_customer_service). A touch outside or the back
 * key closes it.
 */
public class CustomerServiceDialog extends Dialog {

    public CustomerServiceDialog(Activity activity) {
        super(activity, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_customer_service);
    }
}
