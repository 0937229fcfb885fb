/*
 * Base for this library's activities. Every setContentView overload calls
 * TitleBarUtil.setStatusBar with white after the content is set. One spinner ProgressDialog,
 * created on first use, is shared by the show and dismiss helpers.
 */
package com.elvitro.userlibrary;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        TitleBarUtil.setStatusBar(this, true, R.color.white);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        TitleBarUtil.setStatusBar(this, true, R.color.white);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        TitleBarUtil.setStatusBar(this, true, R.color.white);
    }

    public void showProgressDialog(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        // A null text keeps whatever message the shared dialog had before.
        if (null != text) {
            progressDialog.setMessage(text);
        }
        progressDialog.show();
    }

    /**
     * isCancel counts only when this call creates the dialog. After showProgressDialog("a") has
     * made it non-cancelable, showProgressDialog("b", true) leaves it non-cancelable.
     */
    public void showProgressDialog(String text, boolean isCancel) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(isCancel);
        }
        if (null != text) {
            progressDialog.setMessage(text);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
