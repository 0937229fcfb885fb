/*
 * Shows a centered, cancelable dialog that lists strings in a RecyclerView. Tapping an item marks
 * it in the adapter, passes its position to the stored listener, and dismisses the dialog. The
 * background dim is set to 0.6 whenever the dialog is shown and reset to 0 on dismiss.
 * showDialog(type, list) replaces the items and preselects the entry equal to type. An item tap
 * calls the stored listener, so one has to be supplied through the constructor or the setter
 * first.
 */
package com.elvitro.works.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.common.util.DialogUtil;
import com.elvitro.works.R;
import com.elvitro.works.adapter.TypeSelectedAdapter;
import com.elvitro.works.bean.ConfigBean;
import com.elvitro.works.bean.DataBean;

import java.util.ArrayList;

public class TypeSelectedDialog extends Dialog {

    private RecyclerView rv_list;
    ConfigBean configBean;
    int selectedColorPos;

    TypeSelectedAdapter typeSelectedAdapter;
    private ColorSelectedDialog.OnClickListener onDialogClickListener;
    TextView tv_title;

    public interface OnClickListener {
        void onClick(String str);

        default void onCancel() {
        }
    }

    public TypeSelectedDialog(Context context) {
        super(context, 0);
        // The title, the list and the listener all start as null here, so a listener must be added
        // later through setOnDialogClickListener before any item is tapped.
        initDialog(null,null,null);
    }

    public TypeSelectedDialog(Context context, String title,ArrayList<String> list,ColorSelectedDialog.OnClickListener onDialogClickListener) {
        super(context, 0);
        initDialog(title,list,onDialogClickListener);
    }



    private void initDialog(String title,ArrayList<String> list,ColorSelectedDialog.OnClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;


        configBean = DataBean.getConfigModel();
        selectedColorPos = configBean.getSelectedColorPos();

        DialogUtil.adjustDialogLayout(this, false, false);
        DialogUtil.setGravity(this, Gravity.CENTER);
        setContentView(R.layout.dialog_type_selected);
        this.setCanceledOnTouchOutside(true);//点击外部可以取消
        this.setCancelable(true);
        rv_list = findViewById(R.id.rv_list);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        setBackgroundDimAmount(0.6f);
        //对话框消失
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dim is cleared on dismiss, which is why each showDialog sets 0.6 again
                // before show().
                setBackgroundDimAmount(0);
            }
        });

        /**
         * 列表
         */
        typeSelectedAdapter = new TypeSelectedAdapter();
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setAdapter(typeSelectedAdapter);

        typeSelectedAdapter.setNewData(list);

        //item点击
        typeSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is marked as current before the listener runs, so the adapter's
                // selection is already updated when the callback fires.
                typeSelectedAdapter.setCurPos(position);
                TypeSelectedDialog.this.onDialogClickListener.onClick(position);
                dismiss();
            }
        });

    }


    /**
     * 显示
     */
    public void showDialog() {
        if (!isShowing()) {
            setBackgroundDimAmount(0.6f);
            show();
        }
    }

    /**
     * 显示
     */
    public void showDialog(String type,ArrayList<String> list) {
        typeSelectedAdapter.setNewData(list);

        // With type "B" and list [A, B, C], position 1 is marked. If the list has duplicates, the
        // last match wins. If nothing matches, setCurPos is never called and the adapter keeps its
        // previous position. Neither type nor list may be null.
        int index=0;
        //记录位置
        for(int i=0;i<list.size();i++){
            if(type.equals(list.get(i))){
                index=i;
                typeSelectedAdapter.setCurPos(index);
            }
        }

        // If the dialog is already open, only the items and the selection change.
        if (!isShowing()) {
            setBackgroundDimAmount(0.6f);
            show();
        }
    }



    /**
     * 设置背景灰度
     *
     * @param f
     */
    private void setBackgroundDimAmount(float f) {
        // Any exception here is ignored, so a failed dim change never stops show or dismiss.
        try {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = f;
            window.setAttributes(layoutParams);
        } catch (Exception unused) {
        }
    }


    /**
     * 按钮点击
     */
    public void setOnDialogClickListener(ColorSelectedDialog.OnClickListener onDialogClickListener) {
        // Replaces the listener that item taps call, so every tap after this goes to the new one.
        this.onDialogClickListener = onDialogClickListener;

    }
}
