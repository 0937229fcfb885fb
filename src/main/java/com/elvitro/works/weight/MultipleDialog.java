/*
 * Shows a bottom sheet that lists wage rates for the user to pick one. The choice depends on
 * bookType. In overtime mode it builds three fixed rows from the current month's multiples and
 * hourly pay. In hourly or piece mode it lists every saved rate from DataBean. initDialog wires
 * the views and handlers, then calls setMonthBean to fill the adapter. Tapping a row hands its
 * DayBean to the OnClickListener and closes the sheet. The settings button instead opens the
 * screen where those rates are edited.
 */
package com.elvitro.works.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.common.util.DialogUtil;
import com.elvitro.works.R;
import com.elvitro.works.activity.BasicPayActivity;
import com.elvitro.works.activity.HourManagerActivity;
import com.elvitro.works.adapter.WorkDialogListAdapter;
import com.elvitro.works.bean.ConfigBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.bean.HourMoneyBean;
import com.elvitro.works.bean.MonthBean;

import java.util.ArrayList;
import java.util.List;

public class MultipleDialog extends Dialog {


    WorkDialogListAdapter adapter;
    ConfigBean configBean;
    private RecyclerView rv_list;
    private TextView tv_cancel;
    private TextView tv_setting;
    public static String currentDate;
    int selectedColorPos;

    private OnClickListener onDialogClickListener;
    private TextView tv_title;
    /**
     * Compared against DataBean.OVERTIME, HOURLY_WORKER and BY_THE_PIECE to pick the title, the
     * rows and the settings target; any value other than OVERTIME or HOURLY_WORKER is handled as
     * piece work.
     */
    private int bookType;


    public MultipleDialog(Context context, int bookType, OnClickListener onDialogClickListener) {
        super(context, R.style.DialogTheme);
        this.bookType = bookType;
        initDialog(onDialogClickListener);
    }


    /**
     * Builds everything once from the constructor, so rows reflect the data at construction time;
     * reopening the same instance with showDialog does not reload them.
     */
    private void initDialog(OnClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
        configBean = DataBean.getConfigModel();
        selectedColorPos = configBean.getSelectedColorPos();
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        setContentView(R.layout.dialog_multiple);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setBackgroundDrawableResource(com.elvitro.common.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        tv_title = findViewById(R.id.tv_title);
        rv_list = findViewById(R.id.rv_list);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_setting = findViewById(R.id.tv_setting);

        // The adapter must exist and be attached before setMonthBean runs, because setMonthBean
        // writes straight into it.
        adapter = new WorkDialogListAdapter();
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));

        rv_list.setAdapter(adapter);

        // Overtime gets a wage-settings label; the other two modes share an edit label and differ
        // only in title.
        if (bookType == DataBean.OVERTIME) {
            tv_title.setText("请选择加班工资");
            tv_setting.setText("工资设置");
        } else {
            tv_setting.setText("编辑");
            if (bookType == DataBean.HOURLY_WORKER) {
                tv_title.setText("请选择小时工资");
            } else {
                tv_title.setText("请选择计件工资");
            }
        }
        setMonthBean();

        setBackgroundDimAmount(0.6f);
        // Dim is cleared on dismiss and set back to 0.6 by showDialog, so each time the sheet is
        // shown the screen is darkened again.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundDimAmount(0);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The settings button dismisses after launching, so the list is not left showing stale
        // rates when the user returns.
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookType == DataBean.HOURLY_WORKER || bookType == DataBean.BY_THE_PIECE) {
                    getContext().startActivity(new Intent(getContext(), HourManagerActivity.class));
                } else {
                    getContext().startActivity(new Intent(getContext(), BasicPayActivity.class));
                }
                dismiss();
            }
        });
        // Reads the row from the adapter passed in, so the callback receives the same DayBean
        // object that is displayed; the sheet closes even when no listener is set.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (MultipleDialog.this.onDialogClickListener != null) {
                    MultipleDialog.this.onDialogClickListener.onClick(((WorkDialogListAdapter) adapter).getData().get(position));
                }
                dismiss();
            }
        });
    }


    /**
     * Turns the rate source for bookType into a list of DayBean rows and hands it to the adapter.
     */
    private void setMonthBean() {
        ArrayList<DayBean> dayBeans = new ArrayList<>();
        if (bookType == DataBean.OVERTIME) {
            // Uses the date held in AddWorksDialog.currentDate, so the overtime rows come from the
            // month that dialog last recorded.
            MonthBean monthBean = DataBean.getMonthBean(AddWorksDialog.currentDate);
            DayBean normal = new DayBean();
            normal.setWorkTitle("平时加班");
            normal.setMultiple(monthBean.getNormalMultiple());
            normal.setWorkHourMoney(monthBean.getNormalHourMoney());
            DayBean week = new DayBean();
            week.setWorkTitle("周末加班");
            week.setMultiple(monthBean.getWeekMultiple());
            week.setWorkHourMoney(monthBean.getWeekHourMoney());
            DayBean holiday = new DayBean();
            holiday.setWorkTitle("节假日加班");
            holiday.setMultiple(monthBean.getHolidayMultiple());
            holiday.setWorkHourMoney(monthBean.getHolidayHourMoney());
            // The order is fixed: normal, weekend, holiday, so position 0 is always normal
            // overtime in this mode.
            dayBeans.add(normal);
            dayBeans.add(week);
            dayBeans.add(holiday);
        } else {
            List<HourMoneyBean> hourMoneyBeans = null;
            if (bookType == DataBean.HOURLY_WORKER) {
                hourMoneyBeans = DataBean.findHourMoneyAll();
            } else {
                hourMoneyBeans = DataBean.findByThePieceAll();
            }
            // A null result leaves dayBeans empty, which shows an empty list rather than failing.
            if (hourMoneyBeans != null) {
                Log.e("hourMoneyBeans", "" + hourMoneyBeans.size());
                for (HourMoneyBean hourMoneyBean : hourMoneyBeans) {
                    DayBean dayBean = new DayBean();
                    dayBean.setWorkTitle(hourMoneyBean.getTitle());
                    // Hourly and piece rates carry no overtime factor, so each row gets a multiple
                    // of 1 and its pay is taken as-is.
                    dayBean.setMultiple(1);
                    dayBean.setWorkHourMoney(hourMoneyBean.getMoney());
                    dayBeans.add(dayBean);
                }
            }
        }
        // The type is set before the data so that rows bound by setNewData already see the right
        // mode.
        adapter.setType(bookType);
        adapter.setNewData(dayBeans);
    }


    /**
     * Guards against a second show() on a visible dialog and restores the dim that onDismiss
     * cleared.
     */
    public void showDialog() {
        if (!isShowing()) {
            setBackgroundDimAmount(0.6f);
            show();
        }
    }

    /**
     * Any exception while updating the window is swallowed, so a failure leaves the dim level
     * unchanged instead of crashing.
     */
    private void setBackgroundDimAmount(float f) {

        try {
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = f; //0.0f完全不暗，1.0f全暗
            window.setAttributes(layoutParams);
        } catch (Exception e) {

        }
    }


    /**
     * Replaces the listener given to the constructor; passing null lets rows close the sheet
     * without reporting a choice.
     */
    public void setOnDialogClickListener(OnClickListener listener) {
        this.onDialogClickListener = listener;
    }

    public interface OnClickListener {

        void onClick(DayBean data);

    }
}
