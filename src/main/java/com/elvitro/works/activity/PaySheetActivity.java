/*
 * Shows the pay sheets stored for one year as a list, with the year's summed take-home pay above
 * it. The year comes from the string in date. It starts as today's date in FORMAT_YMD, and the two
 * arrow buttons move it one step back or forward through setTime. Every change ends in updateData,
 * which rereads the year's records, refreshes the total and the empty view, and enables or
 * disables the forward button. Tapping a row opens PaySheetDetActivity with that bean, the add
 * button opens EditPaySheetActivity, and any PaySheetBean posted on the EventBus triggers the same
 * reload.
 */
package com.elvitro.works.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.common.util.DateUtil;
import com.elvitro.works.R;
import com.elvitro.works.adapter.PaySheetAdapter;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.PaySheetBean;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：工资单
 */
public class PaySheetActivity extends BaseActivity {

    ImageView actionBack;
    RelativeLayout rlTitle;
    TextView tvMoney;
    TextView tvHint;
    TextView tvCut;
    FrameLayout flAdd;
    TextView tvAdd;
    RecyclerView rvList;
    LinearLayout llEmpty;
    /**
     * year is the year currently shown; curYear is fixed to the year of the first date seen and
     * caps forward browsing.
     */
    int year = 0;
    int curYear = 0;
    /**
     * Date string whose part before the first '-' is read as the year; only that part is ever
     * used.
     */
    String date;
    PaySheetAdapter paySheetAdapter;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_pay_sheet;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        actionBack = findViewById(R.id.action_back);
        rlTitle = findViewById(R.id.rl_title);
        tvMoney = findViewById(R.id.tv_money);
        tvHint = findViewById(R.id.tv_hint);
        tvCut = findViewById(R.id.tv_cut);
        flAdd = findViewById(R.id.fl_add);
        tvAdd = findViewById(R.id.tv_add);
        rvList = findViewById(R.id.rv_list);
        llEmpty = findViewById(R.id.ll_empty);
        paySheetAdapter = new PaySheetAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(paySheetAdapter);
    }

    @Override
    public void initViewData() {
        super.initViewData();
        date = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
        updateData();
    }
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTime(true);
            }
        });
        tvCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTime(false);
            }
        });

        flAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Intent intent = new Intent(PaySheetActivity.this,EditPaySheetActivity.class);
               startActivity(intent);
            }
        });
        paySheetAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(PaySheetActivity.this,PaySheetDetActivity.class);
                // Passes the bean at the tapped position under the key "data", which
                // PaySheetDetActivity reads back with getSerializableExtra.
                intent.putExtra("data",paySheetAdapter.getData().get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Moves date by +1 when isIncreasing, else by -1, through DateUtil.getDayBefore with the unit
     * argument "年", then redraws for the resulting year.
     */
    private void setTime(boolean isIncreasing) {
        int count = isIncreasing ? 1 : -1;
        date = DateUtil.getDayBefore(date, count, "年");
        updateData();
    }

    /**
     * Runs on the main thread for any posted PaySheetBean; the event's contents are ignored and
     * the shown year is simply reloaded, for example after a delete in PaySheetDetActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPaySheetBean(PaySheetBean paySheetBean) {
        updateData();
    }

    private void updateData() {

        String [] dates = date.split("-");


        // Set only on the first call, so curYear keeps the starting year while date moves.
        if (curYear == 0) {
            curYear = Integer.valueOf(dates[0]);
        }
        year = Integer.valueOf(dates[0]);
        tvHint.setText(dates[0]+"年累计实发工资（元）");

        // Forward is disabled and dimmed to half opacity while the shown year equals the starting
        // year, so the user can step back any number of years but never past the year the screen
        // opened on.
        if (curYear == Integer.valueOf(dates[0])) {
            tvAdd.setEnabled(false);
            tvAdd.setAlpha(0.5f);
        } else {
            tvAdd.setEnabled(true);
            tvAdd.setAlpha(1f);
        }

        float workMoneySum = 0.0f;
        ArrayList<PaySheetBean> paySheetTagYear = DataBean.findPaySheetTagYear(year);
        if (!DataUtils.isListEmpty(paySheetTagYear)) {
            // Sorting uses PaySheetBean's own ordering and runs only when there are records; the
            // total adds each getWorkMoney, e.g. 3000.5 and 4200 give 7200.5.
            Collections.sort(paySheetTagYear);
            for (PaySheetBean paySheetBean : paySheetTagYear) {
                workMoneySum += paySheetBean.getWorkMoney();
            }
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }

        // The adapter always receives the new year's result, so rows from the previously shown
        // year are replaced rather than kept.
        paySheetAdapter.setNewData(paySheetTagYear);
        tvMoney.setText(DataUtils.formatDouble(workMoneySum));
    }
}
