/*
 * Centered dialog that offers three actions on a file (view, share and delete) and reports them to
 * an OnClickListener as codes 0, 1 and 2, together with filePos. initDialog loads the config model
 * to seed filePos and lays out the dialog. It also wires each action to call the listener, if one
 * is set, and then dismiss, and it manages the background dim. Callers can change filePos or the
 * listener after construction, before the user taps.
 */
package com.elvitro.works.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.elvitro.common.util.DialogUtil;
import com.elvitro.works.R;
import com.elvitro.works.bean.ConfigBean;
import com.elvitro.works.bean.DataBean;

/**
 * 查看，分享，删除弹窗Dialog
 */
public class ExcelFileDialog extends Dialog {

    /**
     * May be null, as the one-argument constructor leaves it; in that case each action only
     * dismisses the dialog.
     */
    private ExcelFileDialog.OnClickListener onDialogClickListener;

    CustomizeTextView tv_look,tv_share,tv_deleted;
    /**
     * Read from the config in initDialog; sent as the second onClick argument by every action
     * until setFilePos changes it.
     */
    int filePos;

    /**
     * Config model fetched once in initDialog; only its selected color position is read.
     */
    ConfigBean configBean;

    public ExcelFileDialog(Context context) {
        // A theme resource of 0 makes Dialog fall back to the context's default dialog theme.
        super(context, 0);
        initDialog(null, null);
    }

    public ExcelFileDialog(Context context, String date, ExcelFileDialog.OnClickListener onDialogClickListener) {
        super(context, 0);
        initDialog(date, onDialogClickListener);
    }

    private void initDialog(String date, ExcelFileDialog.OnClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        this.configBean = DataBean.getConfigModel();
        filePos = configBean.getSelectedColorPos();

        // Layout adjustment and gravity are applied before setContentView inflates the layout.
        DialogUtil.adjustDialogLayout(this, false, false);
        DialogUtil.setGravity(this, Gravity.CENTER);
        setContentView(R.layout.dialog_excel_file);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        tv_look = findViewById(R.id.tv_look);
        tv_share = findViewById(R.id.tv_share);
        tv_deleted = findViewById(R.id.tv_deleted);

        //查看
        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExcelFileDialog.this.onDialogClickListener != null) {
                    // Code 0 is view; filePos is read at tap time, so a later setFilePos call is
                    // honored.
                    ExcelFileDialog.this.onDialogClickListener.onClick(0, filePos);
                }
                dismiss();
            }
        });
        //分享
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExcelFileDialog.this.onDialogClickListener != null) {
                    // Code 1 is share.
                    ExcelFileDialog.this.onDialogClickListener.onClick(1, filePos);
                }
                dismiss();
            }
        });
        //删除
        tv_deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExcelFileDialog.this.onDialogClickListener != null) {
                    // Code 2 is delete.
                    ExcelFileDialog.this.onDialogClickListener.onClick(2, filePos);
                }
                dismiss();
            }
        });

        // Initial dim of 0.6; the dismiss listener below resets it to 0, and showDialog restores
        // it.
        setBackgroundDimAmount(0.6f);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundDimAmount(0f);
            }
        });
    }


    /**
     * 显示Dialog
     */
    public void showDialog() {
        // Does nothing when already showing; otherwise it re-applies the 0.6 dim lost on the last
        // dismiss.
        if (!isShowing()) {
            setBackgroundDimAmount(0.6f);
            show();
        }
    }

    /**
     * 设置背景变暗程度
     */
    private void setBackgroundDimAmount(float dimAmount) {
        // Exceptions are swallowed, so a failed update leaves the dim unchanged.
        try {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            window.setAttributes(params);
        } catch (Exception e) {
        }
    }

    public void setOnDialogClickListener(ExcelFileDialog.OnClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * Overrides the position seeded from the config; affects only taps made after this call.
     */
    public void setFilePos(int filePos) {
        this.filePos = filePos;
    }

    /**
     * Receives the action code and file position from the three buttons.
     */
    public interface OnClickListener {

        /**
         * 取消操作
         */
        default void onCancel() {
        }

        /**
         * 选择操作：0 查看，1 分享，2 删除
         */
        void onClick(int pos,int filePos);
    }

}
