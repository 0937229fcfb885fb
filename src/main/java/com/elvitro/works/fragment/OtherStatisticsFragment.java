/*
 * Shows per-shift day counts and leave totals for one account book and period. init binds five
 * counters and a RecyclerView, reads curDate from the fragment arguments and calls setRefreshData.
 * setRefreshData queries StatisticsBean.getWorkList once per shift label and counts the distinct
 * dates in each result. It then builds three fixed leave rows whose numbers come from
 * StatisticsBean.getHolidayNum. setCurDate changes the period and refreshes immediately, so it
 * needs the views bound by init.
 */
package com.elvitro.works.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.works.R;
import com.elvitro.works.adapter.WorkStatisticsAdapter;
import com.elvitro.works.base.BaseFragment;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.bean.DeductionAllowanceBean;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.bean.StatisticsBean;
import com.elvitro.works.weight.CustomizeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OtherStatisticsFragment extends BaseFragment {


    /**
     * Period passed to every StatisticsBean query; set from the "curDate" argument or by
     * setCurDate.
     */
    private String curDate;
    private CustomizeTextView tvWorkZao;
    private CustomizeTextView tvWorkZhong;
    private CustomizeTextView tvWorkWan;
    private CustomizeTextView tvWorkBai;
    private CustomizeTextView tvWorkYe;

    private LinearLayout llJibenMoney;
    private RecyclerView rvHolidayTime;

    WorkStatisticsAdapter statisticsAdapter;

    /**
     * Refreshes at once, so init must already have bound the counters and the adapter.
     */
    public void setCurDate(String curDate) {
        this.curDate = curDate;
        setRefreshData(null);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_other_statistics;
    }

    @Override
    protected void init(View view) {
        tvWorkZao = view.findViewById(R.id.tv_work_zao);
        tvWorkZhong = view.findViewById(R.id.tv_work_zhong);
        tvWorkWan = view.findViewById(R.id.tv_work_wan);
        tvWorkBai = view.findViewById(R.id.tv_work_bai);
        tvWorkYe = view.findViewById(R.id.tv_work_ye);
        llJibenMoney = view.findViewById(R.id.ll_jiben_money);
        rvHolidayTime = view.findViewById(R.id.rv_holiday_time);
        // Requires an arguments Bundle holding "curDate"; it is read before the adapter is
        // attached and before the first refresh uses it.
        curDate = getArguments().getString("curDate");

        statisticsAdapter = new WorkStatisticsAdapter();
        rvHolidayTime.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHolidayTime.setAdapter(statisticsAdapter);

        setRefreshData(null);
    }


    @Override
    public void setRefreshData(RefreshData refreshData) {
        AccountBookBean accountBookBean = DataBean.getAccountBook();

        // Each outer map ends up holding exactly one entry keyed by its shift label, so the
        // lookups in the setText calls below always find that key.
        Map<String, Map<String, String>> zaoMap = new HashMap<>();
        Map<String, Map<String, String>> zhongMap = new HashMap<>();
        Map<String, Map<String, String>> wanMap = new HashMap<>();
        Map<String, Map<String, String>> baiMap = new HashMap<>();
        Map<String, Map<String, String>> yeMap = new HashMap<>();

        // Five separate queries for the same account name and period, one per shift label. A null
        // or empty result is allowed and yields a count of zero.
        ArrayList<DayBean> zaoList = StatisticsBean.getWorkList(accountBookBean.getName(), curDate,"早班");
        ArrayList<DayBean> zhongList = StatisticsBean.getWorkList(accountBookBean.getName(), curDate,"中班");
        ArrayList<DayBean> wanList = StatisticsBean.getWorkList(accountBookBean.getName(), curDate,"晚班");
        ArrayList<DayBean> baiList = StatisticsBean.getWorkList(accountBookBean.getName(), curDate,"白班");
        ArrayList<DayBean> yeList = StatisticsBean.getWorkList(accountBookBean.getName(), curDate,"夜班");

        // Dates are used as keys so each day is counted only once per shift
        Map<String, String> zaoDates = new HashMap<>();
        if (zaoList != null && zaoList.size() > 0) {
            for (DayBean bean : zaoList) {
                zaoDates.put(bean.getDate(), bean.getDate());
            }
        }
        zaoMap.put("早班", zaoDates);

        Map<String, String> zhongDates = new HashMap<>();
        if (zhongList != null && zhongList.size() > 0) {
            for (DayBean bean : zhongList) {
                zhongDates.put(bean.getDate(), bean.getDate());
            }
        }
        zhongMap.put("中班", zhongDates);

        Map<String, String> wanDates = new HashMap<>();
        if (wanList != null && wanList.size() > 0) {
            for (DayBean bean : wanList) {
                wanDates.put(bean.getDate(), bean.getDate());
            }
        }
        wanMap.put("晚班", wanDates);

        Map<String, String> baiDates = new HashMap<>();
        if (baiList != null && baiList.size() > 0) {
            for (DayBean bean : baiList) {
                baiDates.put(bean.getDate(), bean.getDate());
            }
        }
        baiMap.put("白班", baiDates);


        Map<String, String> yeDates = new HashMap<>();
        if (yeList != null && yeList.size() > 0) {
            for (DayBean bean : yeList) {
                yeDates.put(bean.getDate(), bean.getDate());
            }
        }
        yeMap.put("夜班", yeDates);

        // Each counter shows the number of distinct dates. For example, a list with entries on
        // dates A, A and B shows 2.
        tvWorkZao.setText(zaoMap.get("早班").size() + "");
        tvWorkZhong.setText(zhongMap.get("中班").size() + "");
        tvWorkWan.setText(wanMap.get("晚班").size() + "");
        tvWorkBai.setText(baiMap.get("白班").size() + "");
        tvWorkYe.setText(yeMap.get("夜班").size() + "");

        // Three fixed rows in this order, each with type 3 and setClick(false). Only num varies;
        // it comes from getHolidayNum for that row's leave label and curDate.
        ArrayList<DeductionAllowanceBean> list = new ArrayList<>();
        DeductionAllowanceBean paidLeave = new DeductionAllowanceBean();
        paidLeave.setTitle("带薪休假");
        paidLeave.setType(3);
        paidLeave.setClick(false);
        paidLeave.setNum(StatisticsBean.getHolidayNum(accountBookBean.getName(), "带薪休假", curDate));

        DeductionAllowanceBean personalLeave = new DeductionAllowanceBean();
        personalLeave.setTitle("事假");
        personalLeave.setType(3);
        personalLeave.setClick(false);
        personalLeave.setNum(StatisticsBean.getHolidayNum(accountBookBean.getName(), "事假", curDate));

        DeductionAllowanceBean sickLeave = new DeductionAllowanceBean();
        sickLeave.setTitle("病假");
        sickLeave.setType(3);
        sickLeave.setClick(false);
        sickLeave.setNum(StatisticsBean.getHolidayNum(accountBookBean.getName(), "病假", curDate));

        list.add(paidLeave);
        list.add(personalLeave);
        list.add(sickLeave);
        // The whole list is built afresh on every refresh and handed to the adapter in one call.
        statisticsAdapter.setNewData(list);
    }
}
