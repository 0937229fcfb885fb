package com.elvitro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elvitro.common.R;

/**
 * Confirm / cancel dialog on the dialog_common layout. btn_ok and btn_cancel are the clickable
 * buttons, tv_confirm and tv_cancel their labels. The title row stays hidden until a title is set.
 * Either button dismisses the dialog, then calls onClick (confirm) or onCancel (cancel).
 */
public class CommonDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvConfirm;
    private TextView tvCancel;
    private OnClickListener onClickListener;

    public CommonDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_common);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);
        tvTitle.setVisibility(View.GONE);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick();
                }
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onCancel();
                }
            }
        });
    }

    public CommonDialog setDialogTitleText(String title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        return this;
    }

    public CommonDialog setDialogContentText(String content) {
        tvContent.setText(content);
        return this;
    }

    public CommonDialog setDialogConfirmText(String confirm) {
        tvConfirm.setText(confirm);
        return this;
    }

    public CommonDialog setDialogCancelText(String cancel) {
        tvCancel.setText(cancel);
        return this;
    }

    /**
     * false keeps the dialog open on back presses and outside touches.
     */
    public CommonDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public CommonDialog setOnDialogClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public void showDialog() {
        show();
    }

    public interface OnClickListener {
        void onClick();

        /**
         * Called for the cancel button only; a default so callers may implement onClick alone.
         */
        default void onCancel() {
        }
    }
}
