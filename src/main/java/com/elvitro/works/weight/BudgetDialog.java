/*
 * Shows a modal text-entry dialog that reports the entered text to an OnClickListener. Each
 * constructor stores its values, then calls initDialog, which inflates the layout, fills in the
 * title, hint and any initial text, and wires both buttons. OK rejects empty input with a toast
 * and keeps the dialog open. Otherwise it closes the keyboard, passes the text to onClick and
 * dismisses. Cancel calls onCancel and dismisses. The window dim is set to 0.6 while the dialog
 * shows and reset to 0 on dismiss.
 */
package com.elvitro.works.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.elvitro.common.R;
import com.elvitro.common.util.DialogUtil;
import com.elvitro.common.util.DisplayUtils;
import com.elvitro.common.util.ToastUtil;

public class BudgetDialog extends Dialog{

    String budget;
    private OnClickListener onDialogClickListener;
    EditText etInput;
    TextView mTvTitle;
    private TextView btnOk;
    private TextView btnCancel;
    private String title;
    private int type;

    /**
     * This constructor uses the shared dialog style and has no listener, so it needs
     * setOnDialogClickListener before the buttons report anything.
     */
    public BudgetDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        initDialog(null, null);
    }

    public BudgetDialog(Context context, String budget,OnClickListener listener) {
        super(context, 0);
        this.budget =budget;
        initDialog(budget, listener);
    }

    /**
     * Title and type are assigned before initDialog runs because initDialog reads both. The other
     * constructors leave title null and type 0.
     */
    public BudgetDialog(Context context, String title,int type,String budget, OnClickListener listener) {
        super(context, 0);
        this.budget =budget;
        this.title =title;
        this.type = type;
        initDialog(budget, listener);
    }

    private void initDialog(String budget, OnClickListener onDialogClickListener){
        this.onDialogClickListener = onDialogClickListener;
        DialogUtil.adjustDialogLayout(this, false, false);
        DialogUtil.setGravity(this, Gravity.CENTER);
        setContentView(com.elvitro.works.R.layout.dialog_budget);
        // Touching outside and the back key are both disabled, so only the two buttons close the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mTvTitle= findViewById(com.elvitro.works.R.id.tv_title);
        btnOk = findViewById(com.elvitro.works.R.id.btn_ok);
        btnCancel = findViewById(com.elvitro.works.R.id.btn_cancel);
        etInput= findViewById(com.elvitro.works.R.id.et_input);
        Log.e("BudgetDialog",""+budget);
        // With no title, the view keeps the title and hint from its layout.
        if (title!=null){
            mTvTitle.setText(title);
            etInput.setHint("请输入"+title+"标题");
        }
        // Both types take free text: type 1 renames an item's title (DeductionAllowanceActivity).
        if (type== 0){
            etInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }else{
            etInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        setBackgroundDimAmount(0.6f);
        // A non-empty initial value is shown in the field so the user edits it rather than
        // retyping it.
        if (!TextUtils.isEmpty(budget)) {
            etInput.setText(budget);
        }
        btnOk.setOnClickListener(view -> {
            this.budget = etInput.getText().toString();
            // Empty input returns before dismiss, so the listener never receives an empty string.
            // The toast reuses the title, or nothing when the title is null.
            if (TextUtils.isEmpty(this.budget)){
                ToastUtil.showSystemToast(getContext(), "请输入"+(title == null ? "" : title)+"标题");
                return;
            }
            DisplayUtils.closeKeybord(getContext(), etInput);
            if (this.onDialogClickListener != null)
                this.onDialogClickListener.onClick(this.budget);
            dismiss();
        });
        btnCancel.setOnClickListener(view -> {
            DisplayUtils.closeKeybord(getContext(), etInput);
            if (this.onDialogClickListener != null)
                this.onDialogClickListener.onCancel();
            dismiss();
        });
        // Clears the dim on every dismiss. showDialog sets it again, so a reused dialog still dims
        // its background.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundDimAmount(0f);
            }
        });
    }

    public void showDialog(){
        if (!isShowing()) {
            setBackgroundDimAmount(0.6f);
            // For type 0 this also clears any text that initDialog prefilled.
            if (type==0){
                etInput.setText("");
            }
            show();
        }
    }

    /**
     * Any exception from reading or updating the window is ignored, which leaves the dim
     * unchanged.
     */
    private void setBackgroundDimAmount(float amount) {
        try {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = amount;
            window.setAttributes(params);
        } catch (Exception e) {}
    }

    public void setOnDialogClickListener(OnClickListener onDialogClickListener){
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnClickListener{
        void onClick(String budget);
        /**
         * onCancel has an empty default, so a lambda implementing only onClick is enough.
         */
        default void onCancel(){};
    }

}
