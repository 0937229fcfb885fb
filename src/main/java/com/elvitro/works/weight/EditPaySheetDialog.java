/*
 * Bottom-anchored dialog that shows the twelve months of one year as a four-column grid of pay
 * sheet entries and lets the user pick one. The constructor builds the window, views and handlers,
 * sets date to today and calls updateData. The arrow buttons move date by one year through
 * setTime, which rebuilds the grid through updateData. Tapping a month hands its PaySheetListBean
 * to the OnClickListener and dismisses the dialog. The background dim is set to 0.6 when the
 * dialog is built or shown through showDialog, and reset to 0 on every dismiss.
 */
package com.elvitro.works.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.common.util.DateUtil;
import com.elvitro.common.util.DialogUtil;
import com.elvitro.works.R;
import com.elvitro.works.adapter.EditPaySheetAdapter;
import com.elvitro.works.adapter.WorkDialogListAdapter;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.PaySheetBean;
import com.elvitro.works.bean.PaySheetListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑薪资条
 */
public class EditPaySheetDialog extends Dialog {

    /**
     * Grid adapter whose list updateData replaces; item clicks read the tapped entry back from
     * this list by position.
     */
    EditPaySheetAdapter paySheetAdapter;
    //月份列表
    private RecyclerView rv_list;
    private ImageView iv_right_go, iv_left_go;
    private TextView tv_cancel, tv_time;
    /**
     * Receives the chosen month; when null, a tap only dismisses the dialog.
     */
    private OnClickListener onDialogClickListener;

    WorkDialogListAdapter adapter;
    /**
     * Date string from DateUtil in FORMAT_YMD; only the part before the first '-' is used, and it
     * is read as the year.
     */
    String date;
    /**
     * Year currently shown in tv_time, recomputed from date on each updateData call.
     */
    int year = 0;

    public EditPaySheetDialog(Context context, OnClickListener onDialogClickListener) {
        super(context, R.style.DialogTheme);
        initDialog(onDialogClickListener);
    }

    private void initDialog(OnClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        setContentView(R.layout.dialog_edit_pay_sheet);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setBackgroundDrawableResource(com.elvitro.common.R.color.transparent);
        // These width and height edits go to the window's attribute object; setBackgroundDimAmount
        // reads that object again and passes it to setAttributes.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        tv_time = findViewById(R.id.tv_time);
        rv_list = findViewById(R.id.rv_list);
        tv_cancel = findViewById(R.id.tv_cancel);
        iv_left_go = findViewById(R.id.iv_left_go);
        iv_right_go = findViewById(R.id.iv_right_go);

        paySheetAdapter = new EditPaySheetAdapter();
        // Four columns, so the twelve month entries fill three rows.
        rv_list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv_list.setAdapter(paySheetAdapter);

        setBackgroundDimAmount(0.6f);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundDimAmount(0f);
            }
        });


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        iv_right_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(true);
            }
        });

        iv_left_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(false);
            }
        });
        // Must run after the views and adapter exist, because updateData writes to tv_time and
        // paySheetAdapter.
        date = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
        updateData();

        // position indexes the list set by the latest updateData, so the callback gets the entry
        // for the tapped month of the year on screen.
        paySheetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (EditPaySheetDialog.this.onDialogClickListener != null) {
                    EditPaySheetDialog.this.onDialogClickListener.onClick(paySheetAdapter.getData().get(position));
                }
                dismiss();
            }
        });


    }

    /**
     * 左右年份切换
     * <p>
     * isAdd 是否切换到下一年
     */
    private void setTime(boolean isAdd) {
        // Offset +1 for the right arrow and -1 for the left, with the unit 年; updateData then
        // reads the year back from the returned string.
        date = DateUtil.getDayBefore(date, isAdd ? 1 : -1, "年");
        updateData();
    }

    /**
     * Rebuilds the grid from date: for a date starting with 2024, tv_time shows 2024年 and twelve
     * entries are built with year 2024 and months 1 to 12, each holding whatever
     * DataBean.findPaySheetTagMonth returns for that month.
     */
    public void updateData() {
        String[] split = date.split("-");
        List<PaySheetListBean> newData = new ArrayList<>();
        // Integer.valueOf throws NumberFormatException if the first segment is not a number.
        year = Integer.valueOf(split[0]);
        tv_time.setText(year + "年");
        for (int j = 0; j < 12; j++) {
            int month = j + 1;
            PaySheetBean paySheetBean = DataBean.findPaySheetTagMonth(year, month);
            PaySheetListBean paySheetListBean = new PaySheetListBean();
            paySheetListBean.setYear(year);
            paySheetListBean.setMonth(month);
            paySheetListBean.setPaySheetBean(paySheetBean);
            newData.add(paySheetListBean);
        }

        // Replaces the adapter's whole list rather than appending, so switching years never mixes
        // months from two years.
        paySheetAdapter.setNewData(newData);
    }


    /**
     * 显示Dialog
     */
    public void showDialog() {
        // The dim is restored first because the dismiss listener dropped it to 0; calling this
        // while already showing does nothing.
        if (!isShowing()) {
            setBackgroundDimAmount(0.6f);
            show();
        }
    }

    /**
     * 设置背景变暗程度
     */
    private void setBackgroundDimAmount(float dimAmount) {
        // Any exception, such as one from a missing window, is dropped, leaving the dim level as
        // it was.
        try {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            window.setAttributes(params);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the listener given to the constructor; null turns month selection into a plain
     * dismiss.
     */
    public void setOnDialogClickListener(OnClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * Callback for the month picked in the grid.
     */
    public interface OnClickListener {
        /**
         * 选中某月的薪资条
         */
        void onClick(PaySheetListBean info);

    }

}
