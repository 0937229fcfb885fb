/*
 * Shows a bottom dialog that lists four leave types: 带薪休假, 事假, 病假 and 调休. Each is built as a
 * DayBean with a type and an hourly amount, and the amounts for 事假 and 病假 come from the month bean
 * for AddWorksDialog.currentDate. Tapping a row hands that bean to the listener and closes the
 * dialog, while the cancel text only closes it. The window dim is set to 0.6 on setup and on
 * showDialog, and reset to 0 on dismiss.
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
import com.elvitro.works.adapter.WorkDialogListAdapter;
import com.elvitro.works.bean.ConfigBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.bean.MonthBean;

import java.util.ArrayList;

/**
 * 假期弹窗
 */
public class HolidayDialog extends Dialog {

    private RecyclerView rv_list;
    private TextView tv_cancel;
    /**
     * Gets the chosen leave entry. It may be null, in which case a tap only dismisses.
     */
    private HolidayDialog.OnClickListener onDialogClickListener;
    int selectedColorPos;
    ConfigBean configBean;

    WorkDialogListAdapter adapter;

    /**
     * All setup runs in the constructor, so a DataBean config and a month bean for
     * AddWorksDialog.currentDate must already be available.
     */
    public HolidayDialog(Context context, HolidayDialog.OnClickListener onClickListener) {
        super(context, R.style.DialogTheme);
        initDialog(onClickListener);
    }

    private void initDialog(HolidayDialog.OnClickListener onClickListener) {
        this.onDialogClickListener = onClickListener;
        configBean = DataBean.getConfigModel();
        selectedColorPos = configBean.getSelectedColorPos();
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.dialog_holiday);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setBackgroundDimAmount(0.6f);
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setBackgroundDrawableResource(com.elvitro.common.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Supplies the hourly amounts for personal and sick leave. Paid leave and 调休 use 0.
        MonthBean monthBean = DataBean.getMonthBean(AddWorksDialog.currentDate);

        ArrayList<DayBean> dataList = new ArrayList<>();

        DayBean paidLeave = new DayBean();
        paidLeave.setHolidayTitle("带薪休假");
        paidLeave.setHolidayType(DayBean.PAID);
        paidLeave.setHolidayHourMoney(0);
        DayBean personalLeave = new DayBean();
        personalLeave.setHolidayTitle("事假");
        personalLeave.setHolidayType(DayBean.THINGS);
        personalLeave.setHolidayHourMoney(monthBean.getThingsHourMoney());
        DayBean sickLeave = new DayBean();
        sickLeave.setHolidayTitle("病假");
        sickLeave.setHolidayType(DayBean.THINGS);
        sickLeave.setHolidayHourMoney(monthBean.getDiseaseHourMoney());
        DayBean dayOff = new DayBean();
        dayOff.setHolidayTitle("调休");
        dayOff.setHolidayType(DayBean.PAID);
        dayOff.setHolidayHourMoney(0);

        // The order of this list is the order of rows and the positions used by the click listener
        // below.
        dataList.add(paidLeave);
        dataList.add(personalLeave);
        dataList.add(sickLeave);
        dataList.add(dayOff);


        rv_list = findViewById(R.id.rv_list);
        tv_cancel = findViewById(R.id.tv_cancel);
        adapter = new WorkDialogListAdapter();
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setAdapter(adapter);
        adapter.setType(3);

        adapter.setNewData(dataList);

        setBackgroundDimAmount(0.6f);
        // Clears the dim when the dialog closes, whether by cancel, an outside tap, back or a row
        // tap.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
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

        // Reads the tapped DayBean from the adapter's current data, then dismisses whether or not
        // a listener is set.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onClick(adapter.getData().get(position));
                }
                dismiss();
            }
        });

    }

    /**
     * Restores the dim that dismiss cleared, and does nothing if the dialog is already showing.
     */
    public void showDialog() {
        if (!isShowing()) {
            setBackgroundDimAmount(0.6f);
            show();
        }
    }

    /**
     * Any failure, such as a missing window, is ignored and the dim stays unchanged.
     */
    private void setBackgroundDimAmount(float dimAmount) {
        try {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = dimAmount;
            window.setAttributes(layoutParams);
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces the listener given to the constructor, and takes effect for the next row tap.
     */
    public void setOnDialogClickListener(HolidayDialog.OnClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnClickListener {
        void onClick(DayBean dayBean);
    }

}
