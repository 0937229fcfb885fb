/*
 * Shows a month selector above three swipeable statistics tabs and keeps all three tabs on the
 * chosen month. getStatisticsBean builds the tabs: it runs once from initEvent and again on each
 * StatisticsBean event posted on the main thread. The left and right arrows and the year-month
 * picker each change the date field and then call setDate. setDate passes the new year-month key
 * to each child fragment and updates the month label. The month can only be pushed to the children
 * after the tabs have been built at least once.
 */
package com.elvitro.works.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.material.tabs.TabLayout;
import com.elvitro.common.util.DateUtil;
import com.elvitro.works.R;
import com.elvitro.works.adapter.ViewPageFragmentAdapter;
import com.elvitro.works.base.BaseFragment;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.bean.StatisticsBean;
import com.elvitro.works.weight.CustomizeImageView;
import com.elvitro.works.weight.CustomizeTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatisticsFragment extends BaseFragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    CustomizeImageView ivLeftGo;
    CustomizeTextView tvMonth;
    CustomizeImageView ivRightGo;
    List<Fragment> mListFragment;
    /**
     * Full date text, split on "-" everywhere: the first part is the year and the second is the
     * month. Only those two parts are used.
     */
    String date;
    List<String> titles;
    /**
     * These references are replaced each time the tabs are rebuilt. setDate uses them to reach the
     * live children.
     */
    WorkStatisticsFragment workStatisticsFragment;
    MoneyStatisticsFragment moneyStatisticsFragment;
    OtherStatisticsFragment otherStatisticsFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_statistics;
    }

    @Override
    protected void init(View view) {
        ivLeftGo = view.findViewById(R.id.iv_left_go);
        tvMonth = view.findViewById(R.id.tv_month);
        ivRightGo = view.findViewById(R.id.iv_right_go);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.view_pager);

        // Must be set before initEvent, because the first getStatisticsBean call there splits this
        // value to build the month key.
        date = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);

        titles = new ArrayList<>();
        mListFragment = new ArrayList<>();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        ivLeftGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(false);
            }
        });

        ivRightGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime(true);
            }
        });

        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeSelectedDialog();
            }
        });

        // Passing null builds the tabs straight away. The event argument is never read, so a
        // direct call behaves the same as a posted event.
        getStatisticsBean(null);

        date = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
        String[] split = date.split("-");
        // Integer.valueOf drops any leading zeros from the year, while the month part is shown
        // exactly as stored.
        tvMonth.setText(Integer.valueOf(split[0]) + "年" + split[1] + "月");

    }

    private void timeSelectedDialog() {
        String[] split = date.split("-");
        Calendar selectedDate = Calendar.getInstance();
        // Opens the picker on day 1 of the stored year and month. Calendar months start at zero,
        // so a stored month of "03" becomes 2 here.
        selectedDate.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, 1, 0, 30, 0);

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picker only shows year and month columns. The picked Date is formatted back
                // to the same year-month-day text, so the split in setDate still works.
                StatisticsFragment.this.date = DateUtil.formatDatetime(date,DateUtil.FORMAT_YMD);
                setDate();
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).setItemVisibleCount(6)
                .setDate(selectedDate).setCancelColor(getResources().getColor(com.elvitro.common.R.color.color_theme))
                .setSubmitColor(getResources().getColor(com.elvitro.common.R.color.color_theme)).setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true);

        TimePickerView pvTime = timePickerBuilder.build();
        pvTime.show();
    }

    private void setDate() {
        // Returns until getStatisticsBean has created the children. Before that, arrow or picker
        // changes update date but not the label or the tabs.
        if (workStatisticsFragment == null || moneyStatisticsFragment == null
                || otherStatisticsFragment == null || tvMonth == null)
            return;

        String[] split = date.split("-");
        String curDate = Integer.valueOf(split[0]) + "-" + split[1];
        workStatisticsFragment.setCurDate(curDate);
        moneyStatisticsFragment.setCurDate(curDate);
        otherStatisticsFragment.setCurDate(curDate);

        tvMonth.setText(Integer.valueOf(split[0]) + "年" + split[1] + "月");

    }

    private void setTime(boolean isNext) {
        // Moves date one step back or forward with the unit label "月", then pushes the result to
        // the tabs.
        date = DateUtil.getDayBefore(date, isNext ? 1 : -1, "月");
        setDate();
    }

    @Override
    public void setRefreshData(RefreshData data) {
    }

    /**
     * Event handler: on each event it throws away the current tabs and creates three new child
     * fragments, which start from the month held in date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatisticsBean(StatisticsBean statisticsBean) {

        // Skips the rebuild if called before init has found the views or while the fragment is
        // detached, because the child fragment manager and the views are needed below.
        if (viewPager == null || tabLayout == null || !isAdded() || titles == null || mListFragment == null)
            return;

        AccountBookBean accountBook = DataBean.getAccountBook();
        if (accountBook == null)
            return;

        // Clearing first stops titles and pages from piling up across repeated events.
        titles.clear();
        mListFragment.clear();

        String[] split = date.split("-");
        String curDate = Integer.valueOf(split[0]) + "-" + split[1];

        Bundle bundle = new Bundle();
        bundle.putString("curDate", curDate);
        // The first tab title depends on the account book type: hourly, piece-work, or the
        // overtime view used for all other types.
        if (DataBean.getBookType(accountBook) == DataBean.HOURLY_WORKER)
            titles.add("工时统计");
        else if (DataBean.getBookType(accountBook) == DataBean.BY_THE_PIECE)//计件模式
            titles.add("计件统计");
        else
            titles.add("加班详情");
        titles.add("记月工资");
        titles.add("其他统计");

        workStatisticsFragment = new WorkStatisticsFragment();
        moneyStatisticsFragment = new MoneyStatisticsFragment();
        otherStatisticsFragment = new OtherStatisticsFragment();
        mListFragment.add(workStatisticsFragment);
        mListFragment.add(moneyStatisticsFragment);
        mListFragment.add(otherStatisticsFragment);

        // All three children share one Bundle, so each reads the same curDate in its init.
        workStatisticsFragment.setArguments(bundle);
        moneyStatisticsFragment.setArguments(bundle);
        otherStatisticsFragment.setArguments(bundle);

        ViewPageFragmentAdapter viewPageFragmentAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), mListFragment, titles);
        viewPager.setAdapter(viewPageFragmentAdapter);
        // A limit of 3 keeps both neighbours of the middle page loaded, so all three pages stay
        // alive.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // Opens on the middle page without a scroll animation.
        viewPager.setCurrentItem(1, false);
        Log.e("refreshing", "setRefreshData");
    }
}
