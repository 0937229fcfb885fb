/*
 * Shows one account book's money statistics for the period held in curDate: a headline total, a
 * progress ring and four collapsible sections, each with a header total over a RecyclerView list.
 * init binds the views and adapters, reads curDate from the fragment arguments and fills
 * everything through setRefreshData. setRefreshData rebuilds a StatisticsBean from DataBean's
 * current account book on every call. initEvent wires header taps to setImage, which opens or
 * shuts a list, and wires add buttons and list rows to activities that receive curDate so they act
 * on the same period. setCurDate swaps the period and refreshes at once.
 */
package com.elvitro.works.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.works.R;
import com.elvitro.works.activity.BasicPayActivity;
import com.elvitro.works.activity.DeductionAllowanceActivity;
import com.elvitro.works.activity.EditMoneyStatisticsActivity;
import com.elvitro.works.adapter.WorkStatisticsAdapter;
import com.elvitro.works.base.BaseFragment;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DeductionAllowanceBean;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.bean.StatisticsBean;
import com.elvitro.works.infcae.OnCallBackLinstenter;
import com.elvitro.works.weight.RoundProgressBar;

public class MoneyStatisticsFragment extends BaseFragment {


    /**
     * Period passed to StatisticsBean.initStatistics and sent as the "curDate" extra to the
     * editing activities; it comes from the "curDate" argument in init or from setCurDate.
     */
    private String curDate;
    private TextView tvMoney;
    private TextView tvJibenMoney;
    private TextView tvJibenSubsidy;
    private TextView tvAddJibenSubsidy;
    private TextView tvJibenBuckle;
    private TextView tvAddJibenBuckle;
    private TextView tvOtherBuckle;

    private ImageView ivJibenMoney;
    private ImageView ivJibenSubsidy;
    private ImageView ivJibenBuckle;
    private ImageView ivOtherBuckle;

    private LinearLayout llJibenMoney;
    private LinearLayout llJibenSubsidy;
    private LinearLayout llJibenBuckle;
    private LinearLayout llOtherBuckle;

    private RecyclerView rvJibenMoney;
    private RecyclerView rvJibenSubsidy;
    private RecyclerView rvJibenBuckle;
    private RecyclerView rvOtherBuckle;

    private RoundProgressBar rpProgress;

    /**
     * One adapter per collapsible section. setRefreshData replaces their data on each refresh, and
     * the row callbacks read ids back from the same adapter data, so a tapped position refers to
     * the list last set.
     */
    WorkStatisticsAdapter jibenMoneyAdapter;
    WorkStatisticsAdapter subsidyAdapter;
    WorkStatisticsAdapter buckleAdapter;
    WorkStatisticsAdapter otherBuckleAdapter;

    /**
     * Refreshes immediately, so init must already have bound the views and adapters, because
     * setRefreshData writes to them directly.
     */
    public void setCurDate(String curDate) {
        this.curDate = curDate;
        setRefreshData(null);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_money_statistics;
    }

    @Override
    protected void init(View view) {
        tvMoney = view.findViewById(R.id.tv_money);
        tvJibenMoney = view.findViewById(R.id.tv_jiben_money);
        ivJibenMoney = view.findViewById(R.id.iv_jiben_money);
        llJibenMoney = view.findViewById(R.id.ll_jiben_money);
        rvJibenMoney = view.findViewById(R.id.rv_jiben_money);
        tvJibenSubsidy = view.findViewById(R.id.tv_jiben_subsidy);
        ivJibenSubsidy = view.findViewById(R.id.iv_jiben_subsidy);
        llJibenSubsidy = view.findViewById(R.id.ll_jiben_subsidy);
        rvJibenSubsidy = view.findViewById(R.id.rv_jiben_subsidy);

        tvAddJibenSubsidy = view.findViewById(R.id.tv_add_jiben_subsidy);

        tvJibenBuckle = view.findViewById(R.id.tv_jiben_buckle);
        ivJibenBuckle = view.findViewById(R.id.iv_jiben_buckle);
        llJibenBuckle = view.findViewById(R.id.ll_jiben_buckle);
        rvJibenBuckle = view.findViewById(R.id.rv_jiben_buckle);

        tvAddJibenBuckle = view.findViewById(R.id.tv_add_jiben_buckle);

        tvOtherBuckle = view.findViewById(R.id.tv_other_buckle_setting);
        ivOtherBuckle = view.findViewById(R.id.iv_other_buckle_setting);
        llOtherBuckle = view.findViewById(R.id.ll_other_buckle_setting);
        rvOtherBuckle = view.findViewById(R.id.rv_other_buckle_setting);


        rpProgress = view.findViewById(R.id.rp_progress);

        jibenMoneyAdapter = new WorkStatisticsAdapter();
        subsidyAdapter = new WorkStatisticsAdapter();
        buckleAdapter = new WorkStatisticsAdapter();
        otherBuckleAdapter = new WorkStatisticsAdapter();

        // Each RecyclerView gets its own LinearLayoutManager, since one manager instance cannot
        // serve two views.
        rvJibenMoney.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvJibenSubsidy.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvJibenBuckle.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvOtherBuckle.setLayoutManager(new LinearLayoutManager(getActivity()));

        rvJibenMoney.setAdapter(jibenMoneyAdapter);
        rvJibenSubsidy.setAdapter(subsidyAdapter);
        rvJibenBuckle.setAdapter(buckleAdapter);
        rvOtherBuckle.setAdapter(otherBuckleAdapter);

        // The fragment must be created with an arguments Bundle carrying "curDate"; it is read
        // before the first refresh, which uses it.
        curDate = getArguments().getString("curDate");
        // The first fill runs only after all four adapters are attached, because setRefreshData
        // pushes a list into each of them.
        setRefreshData(null);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Each section header toggles only its own list and arrow; the four listeners differ only
        // in the pair they pass to setImage.
        llJibenMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImage(ivJibenMoney, rvJibenMoney);
            }
        });
        llJibenBuckle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImage(ivJibenBuckle, rvJibenBuckle);
            }
        });
        llJibenSubsidy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImage(ivJibenSubsidy, rvJibenSubsidy);
            }
        });
        llOtherBuckle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImage(ivOtherBuckle, rvOtherBuckle);
            }
        });

        // Both add buttons open the same activity with isSelected and curDate; isSubsidySetting is
        // true here and false for the other button, which is the only difference between the two
        // requests.
        tvAddJibenSubsidy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DeductionAllowanceActivity.class);
                intent.putExtra("isSelected", true);
                intent.putExtra("curDate", curDate);
                intent.putExtra("isSubsidySetting", true);
                startActivity(intent);
            }
        });

        tvAddJibenBuckle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DeductionAllowanceActivity.class);
                intent.putExtra("isSelected", true);
                intent.putExtra("curDate", curDate);
                intent.putExtra("isSubsidySetting", false);
                startActivity(intent);
            }
        });

        // Any base-pay row opens BasicPayActivity with no extras, so the tapped position is not
        // used.
        jibenMoneyAdapter.setOnCallBackLinstenter(new OnCallBackLinstenter() {
            @Override
            public void onCall(int position) {
                Intent intent = new Intent(getActivity(), BasicPayActivity.class);
                startActivity(intent);
            }
        });
        // Position indexes the adapter's current data. The item's id goes out as posId, together
        // with the SUBSIDY type constant and curDate, so the edit screen knows which entry and
        // which period it is editing. The log line reads the same item.
        subsidyAdapter.setOnCallBackLinstenter(new OnCallBackLinstenter() {
            @Override
            public void onCall(int position) {
                Intent intent = new Intent(getActivity(), EditMoneyStatisticsActivity.class);
                Log.e("posId", "subsidyList：" + subsidyAdapter.getData().get(position).getId() + "----" + subsidyAdapter.getData().get(position).getTitle());
                intent.putExtra("type", DeductionAllowanceBean.SUBSIDY);
                intent.putExtra("curDate", curDate);
                intent.putExtra("posId", subsidyAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });

        // Same launch as the subsidy callback, but tagged with the BUCKLE type and reading the id
        // from buckleAdapter's data.
        buckleAdapter.setOnCallBackLinstenter(new OnCallBackLinstenter() {
            @Override
            public void onCall(int position) {
                Intent intent = new Intent(getActivity(), EditMoneyStatisticsActivity.class);
                intent.putExtra("type", DeductionAllowanceBean.BUCKLE);
                intent.putExtra("curDate", curDate);
                intent.putExtra("posId", buckleAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });

        // Same launch again, tagged with the OTHER type and reading the id from
        // otherBuckleAdapter's data.
        otherBuckleAdapter.setOnCallBackLinstenter(new OnCallBackLinstenter() {
            @Override
            public void onCall(int position) {
                Intent intent = new Intent(getActivity(), EditMoneyStatisticsActivity.class);
                intent.putExtra("type", DeductionAllowanceBean.OTHER);
                intent.putExtra("curDate", curDate);
                intent.putExtra("posId", otherBuckleAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * The list's visibility serves as the open or closed state. A visible list is hidden and its
     * arrow turned to -180 degrees; a list in any other state is shown and the arrow reset to 0.
     * Two calls restore the starting state.
     */
    private void setImage(ImageView imageView, RecyclerView recyclerView) {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            imageView.setRotation(-180);
        } else {
            imageView.setRotation(0);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The refreshData argument is ignored. Every call recomputes all totals and lists from
     * DataBean.getAccountBook() and curDate, which is how init and setCurDate repopulate the
     * screen.
     */
    @Override
    public void setRefreshData(RefreshData refreshData) {
        AccountBookBean accountBookBean = DataBean.getAccountBook();
        StatisticsBean statisticsBean = new StatisticsBean();
        // The getters below are read only after initStatistics has been given the account name and
        // curDate.
        statisticsBean.initStatistics(accountBookBean.getName(), curDate);
        tvMoney.setText(DataUtils.formatDouble(statisticsBean.getSumMonthMoney()));
        tvJibenMoney.setText(DataUtils.formatDouble(statisticsBean.getSumBasicPay()));
        tvJibenSubsidy.setText(DataUtils.formatDouble(statisticsBean.getSumSubsidy()));
        // Only the two deduction totals get a "-" prefix. A deduction sum of 50 shows as "-"
        // followed by formatDouble's text for 50; the values are not negated here.
        tvJibenBuckle.setText("-" + DataUtils.formatDouble(statisticsBean.getSumDeductMoney()));
        tvOtherBuckle.setText("-" + DataUtils.formatDouble(statisticsBean.getSumOtherDeductMoney()));

        // Only the base-pay list takes the account book as an argument; the other three lists come
        // from the bean alone.
        jibenMoneyAdapter.setNewData(statisticsBean.getBasicPayList(accountBookBean));
        subsidyAdapter.setNewData(statisticsBean.getSubsidyList());
        buckleAdapter.setNewData(statisticsBean.getDeductList());
        otherBuckleAdapter.setNewData(statisticsBean.getOtherDeductList());
        // The ring is driven by getPercent from the same bean, so it always matches the totals
        // shown above.
        rpProgress.setProgress(statisticsBean.getPercent());

    }
}
