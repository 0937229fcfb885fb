/*
 * Shows the home screen for the active account book: a month header, a list of that month's
 * records and the monthly totals, plus a VIP banner and navigation buttons. init binds the views
 * and listeners and sets `date` to today, then setData rebuilds everything from DataBean for the
 * month held in `date`. The month arrows, the month picker and setRefreshData all update `date` or
 * call back into setData, so `date` is the state they share with the list and the add dialog.
 * Overtime books list each DayBean directly, while other book types group a day's entries into one
 * DayTitleBean row. initEvent adds the scroll listener that shrinks the add button at the bottom
 * of the list and restores it elsewhere.
 */
package com.elvitro.works.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.adlibrary.AdConstants;
import com.elvitro.adlibrary.SPUtils;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.common.util.DateUtil;
import com.elvitro.common.util.DisplayUtils;
import com.elvitro.userlibrary.UserManager;
import com.elvitro.userlibrary.VipActivity;
import com.elvitro.works.R;
import com.elvitro.works.activity.AccountBookActivity;
import com.elvitro.works.activity.BasicPayActivity;
import com.elvitro.works.activity.CalendarActivity;
import com.elvitro.works.activity.SearchActivity;
import com.elvitro.works.adapter.BookListAdapter;
import com.elvitro.works.adapter.BookTitleAdapter;
import com.elvitro.works.base.BaseFragment;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.ConfigBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.DayBean;
import com.elvitro.works.bean.DayTitleBean;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.bean.StatisticsBean;
import com.elvitro.works.bean.WorkConfigBean;
import com.elvitro.works.weight.AddWorksDialog;
import com.elvitro.works.weight.CustomizeImageView;
import com.elvitro.works.weight.CustomizeTextView;
import com.elvitro.works.weight.ObservableScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HomeFragment extends BaseFragment {
    private CustomizeImageView ivBook, ivLeftGo, ivRightGo, ivSearch, ivCalendar;
    private CustomizeTextView tvBook, tvMonth, tvWorkNum, tvWorkDay, tvWorkMoney, tvSumMoney;
    private RecyclerView rvList;
    private ObservableScrollView scrollView;
    private RelativeLayout rlSettingWork;
    private CustomizeTextView tvWorkNumTitle, tvWorkDayTitle, tvWorkMoneyTitle;
    private LinearLayout llEmpty, llCloseVip, llCloseAd;
    BookListAdapter bookListAdapter;
    BookTitleAdapter bookTitleAdapter;
    /**
     * Backing lists handed to the two adapters; setData clears and refills them on every rebuild
     * instead of replacing them.
     */
    ArrayList<DayBean> bookBeans = new ArrayList<>();
    ArrayList<DayTitleBean> dayTitleBeans = new ArrayList<>();
    private ImageView ivCloseVip;
    private ImageView ivVip;

    private FrameLayout flAdd;
    /**
     * Current date as a dash-separated string; every reader splits it on "-" and takes index 0 as
     * the year and index 1 as the month.
     */
    String date;
    int addHeight;
    private boolean isGone = true;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home;
    }

    /**
     * VIP 用户隐藏会员入口。
     */
    private void updateVipEntry() {
        // Returns early while the view is not yet bound, so the call is harmless from onResume.
        if (ivVip == null) {
            return;
        }
        ivVip.setVisibility(UserManager.getInstance().isVip() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the user is VIP the open-VIP banner is hidden as well; the null check skips resumes
        // that come before init has bound the view.
        if (llCloseVip != null && UserManager.getInstance().isVip()) {
            llCloseVip.setVisibility(View.GONE);
        }
        updateVipEntry();
    }

    @Override
    protected void init(View view) {
        ivBook = view.findViewById(R.id.iv_book);
        tvBook = view.findViewById(R.id.tv_book);
        ivLeftGo = view.findViewById(R.id.iv_left_go);
        tvMonth = view.findViewById(R.id.tv_month);
        ivRightGo = view.findViewById(R.id.iv_right_go);
        ivSearch = view.findViewById(R.id.iv_search);
        ivCalendar = view.findViewById(R.id.iv_calendar);
        tvWorkNum = view.findViewById(R.id.tv_work_num);
        tvWorkDay = view.findViewById(R.id.tv_work_day);
        tvWorkMoney = view.findViewById(R.id.tv_work_money);
        tvSumMoney = view.findViewById(R.id.tv_sum_money);
        rvList = view.findViewById(R.id.rv_list);
        llEmpty = view.findViewById(R.id.ll_empty);
        scrollView = view.findViewById(R.id.scrollView);
        flAdd = view.findViewById(R.id.fl_add);
        rlSettingWork = view.findViewById(R.id.rl_setting_work);
        tvWorkNumTitle = view.findViewById(R.id.tv_work_num_title);
        tvWorkDayTitle = view.findViewById(R.id.tv_work_day_title);
        tvWorkMoneyTitle = view.findViewById(R.id.tv_work_money_title);
        llCloseVip = view.findViewById(R.id.ll_close_vip);
        llCloseAd = view.findViewById(R.id.ll_close_ad);
        ivCloseVip = view.findViewById(R.id.iv_close_vip);
        ivVip = view.findViewById(R.id.iv_vip);
        updateVipEntry();

        ivVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), VipActivity.class));
            }
        });

        bookListAdapter = new BookListAdapter();
        bookTitleAdapter = new BookTitleAdapter();

        // The banner appears only when all three hold: it was never dismissed (CLOSED_AD pref),
        // AdConstants.isGoogle is false, and AdConstants.isShowVipOpen allows it.
        if (!SPUtils.getBoolean(getActivity(), "CLOSED_AD", false) && !AdConstants.isGoogle && AdConstants.isShowVipOpen(getActivity())) {
            llCloseVip.setVisibility(View.VISIBLE);
        }
        ivCloseVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persisting the dismissal makes the check in init keep the banner hidden on later
                // screens.
                SPUtils.putBoolean(getActivity(), "CLOSED_AD", true);
                llCloseVip.setVisibility(View.GONE);
            }
        });
        llCloseAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), com.elvitro.userlibrary.VipActivity.class));
            }
        });
        bookListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sets the static AddWorksDialog.currentDate to the shown year-month before
                // opening, so the dialog works in that month; date parts Y, 03 and 15 give "Y-03".
                String[] split = date.split("-");
                AddWorksDialog.currentDate = split[0] + "-" + split[1];
                int bookType = DataBean.getBookType(DataBean.getAccountBook());
                // Hourly and piece books pass the tapped DayBean so the dialog opens on that
                // entry; any other type passes only its date.
                if (bookType == DataBean.HOURLY_WORKER || bookType == DataBean.BY_THE_PIECE) {
                    new AddWorksDialog(getActivity(), bookListAdapter.getData().get(position).getDate(), bookListAdapter.getData().get(position)).showDialog();
                } else {
                    new AddWorksDialog(getActivity(), bookListAdapter.getData().get(position).getDate()).showDialog();
                }

            }
        });
        //切换账本
        ivBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AccountBookActivity.class));
            }
        });
        tvBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AccountBookActivity.class));
            }
        });
        //添加
        flAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same year-month handoff as the item click, but the dialog opens without a chosen
                // day.
                String[] split = date.split("-");
                AddWorksDialog.currentDate = split[0] + "-" + split[1];
                new AddWorksDialog(getActivity()).showDialog();
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        if (ivCalendar != null) {
            ivCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), CalendarActivity.class));
                }
            });
        }
        //选择日期
        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeSelectedDialog();
            }
        });
        // Starting from today's date makes the first load show the current month.
        date = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
        // Posting defers the first load until the view is attached; the isAdded check skips it if
        // the fragment was detached in the meantime.
        if (this.view != null) {
            this.view.post(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    setRefreshData(null);
                    setRefreshConfig(null);
                }
            });
        } else {
            // Without the base view to post on, the first load runs at once.
            setRefreshData(null);
            setRefreshConfig(null);
        }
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
    }

    private void setTime(boolean isPlus) {
        // DateUtil.getDayBefore with the "月" unit and +1 or -1 moves `date` one month forward or
        // back; only setData runs afterwards, not the config refresh.
        date = DateUtil.getDayBefore(date, isPlus ? 1 : -1, "月");
        setRefreshData(null);
    }

    private void timeSelectedDialog() {
        String[] split = date.split("-");
        Calendar instance = Calendar.getInstance();
        // Calendar months are zero-based, hence the -1; the picker is seeded with day 1 of the
        // shown month at 00:30.
        instance.set(Integer.valueOf(split[0]), Integer.valueOf(split[1]) - 1, 1, 0, 30, 0);
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date pickedDate, View v) {
                // The picked date replaces `date` and the list is rebuilt directly.
                date = DateUtil.formatDatetime(pickedDate, DateUtil.FORMAT_YMD);
                setData();
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setItemVisibleCount(6)
                .setDate(instance)
                .setCancelColor(getResources().getColor(com.elvitro.common.R.color.color_theme))
                .setSubmitColor(getResources().getColor(com.elvitro.common.R.color.color_theme))
                .setLineSpacingMultiplier(2f)
                .isAlphaGradient(true)
                .build();
        pvTime.show();

    }

    @Override
    public void initEvent() {
        super.initEvent();
        addHeight = DisplayUtils.dip2px(getActivity(), 90);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("onScrollChange", scrollY + "");
                // At the top the button is always grown back, even if it is already visible.
                if (scrollY == 0) {
                    animationScale(flAdd, 0f, 1f, false);
                } else if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (flAdd.getVisibility() == View.VISIBLE) {
                        animationScale(flAdd, 1f, 0f, true);
                    }
                } else {
                    // Between top and bottom the button is grown back only if an earlier shrink
                    // hid it.
                    if (flAdd.getVisibility() == View.GONE) {
                        animationScale(flAdd, 0f, 1f, false);

                    }
                }
            }
        });
        rlSettingWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), BasicPayActivity.class));
            }
        });
    }

    /**
     * The ObjectAnimator has no target or property, so the update listener copies each animated
     * value to scaleX and scaleY itself over 200 ms.
     */
    private void animationScale(View view, Float from, Float to, boolean isGone) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator.setFloatValues(from, to);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setScaleX((Float) animation.getAnimatedValue());
                view.setScaleY((Float) animation.getAnimatedValue());
            }
        });
        objectAnimator.setDuration(200);
        animatorSet.play(objectAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // When growing, the view becomes visible at the start so the scale-up can be seen;
                // when shrinking, it is set GONE only after the end so the scale-down plays first.
                if (!isGone) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isGone) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        animatorSet.start();
    }

    @Override
    public void setRefreshData(RefreshData refreshData) {
        // The refreshData argument is ignored; the screen is always rebuilt from the current
        // `date` and the active book.
        setData();
    }

    private void setData() {
        // tvBook is null until init has run, and isAdded keeps resource and activity calls off a
        // detached fragment; with no active book nothing on screen changes.
        if (tvBook != null && isAdded()) {
//            获取当前使用的账本
            AccountBookBean accountBean = DataBean.getAccountBook();
            if (accountBean == null) {
                return;
            }
            tvBook.setText(accountBean.getTitle());
            String[] split = date.split("-");
            // currentMonth is the year as a number followed by the month text, as used by the
            // statistics below; the header shows the month text unchanged, for example "03月".
            String currentMonth = Integer.valueOf(split[0]) + "-" + split[1];
            tvMonth.setText(Integer.valueOf(split[0]) + "年" + split[1] + "月");
            if (DataBean.getBookType(accountBean) == DataBean.OVERTIME) {
                // Entries are fetched by book name and "year-month", then ordered by DayBean's
                // natural order.
                List<DayBean> dayBeans = DataBean.findDayMonthTagBook(accountBean.getName(), split[0] + "-" + split[1]);

                bookBeans.clear();
                Collections.sort(dayBeans);
//        日账本数据显示
                if (!DataUtils.isListEmpty(dayBeans)) {
                    String curDate = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
                    for (int i = 0; i < dayBeans.size(); i++) {
                        DayBean dayBean = dayBeans.get(i);
                        // Only the first entry whose date equals today is flagged as current; the
                        // break stops any later match.
                        if (curDate.equals(dayBean.getDate())) {
                            dayBean.setCurDate(true);
                            break;
                        }
                    }
                    bookBeans.addAll(dayBeans);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                }
                // The layout manager and adapter are set again on every call because the same
                // RecyclerView switches between the two adapters depending on book type.
                rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
                bookListAdapter.setBookBean(accountBean);
                rvList.setAdapter(bookListAdapter);
                bookListAdapter.setNewData(bookBeans);
            } else {
                // The month's last day gives its day count; a last day of 30 makes the loop visit
                // days 30 down to 1.
                String lastDay = DateUtil.getLastDayOfMonth(Integer.valueOf(split[0]), Integer.valueOf(split[1]));
                String[] lastDaySplit = lastDay.split("-");
                int day = Integer.valueOf(lastDaySplit[2]);
                dayTitleBeans.clear();
                ArrayList<DayTitleBean> titleBeans = new ArrayList<>();
                Log.e("mLastDay", lastDay);
                for (int i = 0; i < day; i++) {
                    int currDay = day - i;
                    // Zero-pads the day so the key matches the stored format, for example 7
                    // becomes "07".
                    String dateDay = lastDaySplit[0] + "-" + lastDaySplit[1] + "-" + ((currDay < 10 ? "0" + currDay : currDay + "") + "");
                    Log.e("mLastDay 时间", dateDay);
                    List<DayBean> dayEntries = DataBean.findDayTagDay(dateDay, accountBean.getName());
                    if (!DataUtils.isListEmpty(dayEntries)) {
                        float sumMoney = 0.0f;
                        float sumNum = 0.0f;
//                        获取总工资
                        for (DayBean dayBean : dayEntries) {
                            sumNum += dayBean.getWorkHour();
                            sumMoney += Float.valueOf(DataUtils.formatDouble(dayBean.getWorkHourMoney() * dayBean.getMultiple() * dayBean.getWorkHour()));
                        }
                        DayTitleBean dayTitleBean = new DayTitleBean();
                        // A row is built only for days that have entries, so empty days never
                        // appear; the timestamp comes from the day's first entry.
                        dayTitleBean.setTimeStamp(dayEntries.get(0).getTimeStamp());
                        dayTitleBean.setSumNum(sumNum);
                        dayTitleBean.setSumMoney(sumMoney);
                        dayTitleBean.setCurrentDate(lastDaySplit[0] + "-" + lastDaySplit[1] + "-" + ((currDay < 10 ? "0" + currDay : currDay + "") + ""));
                        dayTitleBean.setWeek(DateUtil.getWeekOfDate(dayTitleBean.getCurrentDate()));
                        dayTitleBean.setDate(Integer.valueOf(lastDaySplit[1]) + "月" + currDay + "日");
                        // The row gets its own copy of the day's entries.
                        dayTitleBean.setDayBeans(new ArrayList<>(dayEntries));
                        titleBeans.add(dayTitleBean);
                    }
                }
                // The loop produced rows from the last day backwards; this sort reorders them by
                // DayTitleBean's natural order.
                Collections.sort(titleBeans);
                if (!DataUtils.isListEmpty(titleBeans)) {
                    String curDate = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
                    for (int i = 0; i < titleBeans.size(); i++) {
                        DayTitleBean dayTitleBean = titleBeans.get(i);
                        if (curDate.equals(dayTitleBean.getCurrentDate())) {
                            dayTitleBean.setCurDate(true);
                            break;
                        }
                    }
                    dayTitleBeans.addAll(titleBeans);
                    llEmpty.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                }
                rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
                bookTitleAdapter.setBookBean(accountBean);
                rvList.setAdapter(bookTitleAdapter);
                bookTitleAdapter.setNewData(dayTitleBeans);
            }
            WorkConfigBean workConfigBean = DataBean.getWorkConfigBean();
            // Hourly and piece books hide the base-pay settings row and relabel the three summary
            // titles by book type.
            if (DataBean.getBookType(accountBean) == DataBean.HOURLY_WORKER || DataBean.getBookType(accountBean) == DataBean.BY_THE_PIECE) {
                rlSettingWork.setVisibility(View.GONE);
                if (DataBean.getBookType(accountBean) == DataBean.HOURLY_WORKER)  {
                    tvWorkNumTitle.setText("上班时长");
                    tvWorkDayTitle.setText("上班天数");
                    tvWorkMoneyTitle.setText("工时收入");
                } else {
                    tvWorkNumTitle.setText("计件数量");
                    tvWorkDayTitle.setText("上班天数");
                    tvWorkMoneyTitle.setText("计件收入");
                }

            } else {
                // For other book types the base-pay prompt, which opens BasicPayActivity, shows
                // only while the work config's setting value is 0.
                if (workConfigBean.getSetting() == 0) {
                    rlSettingWork.setVisibility(View.VISIBLE);
                } else {
                    rlSettingWork.setVisibility(View.GONE);
                }
                tvWorkNumTitle.setText("加班时长");
                tvWorkDayTitle.setText("加班天数");
                tvWorkMoneyTitle.setText("加班收入");
            }

            // Monthly totals come from StatisticsBean for this book and currentMonth; money values
            // go through formatDouble, while day and hour counts are shown as they are.
            StatisticsBean statisticsBean = new StatisticsBean();
            statisticsBean.initStatistics(accountBean.getName(), currentMonth);
            tvSumMoney.setText(DataUtils.formatDouble(statisticsBean.getSumMonthMoney()));
            tvWorkMoney.setText(DataUtils.formatDouble(statisticsBean.getWorkMoney()));
            tvWorkDay.setText(statisticsBean.getSumWorkDay() + "");
            tvWorkNum.setText(statisticsBean.getSumHour() + "");
        }
    }

    @Override
    public void setRefreshConfig(ConfigBean configBean) {
        // The configBean argument is ignored, and DataBean.getConfigModel is called without using
        // its return value here.
        DataBean.getConfigModel();
    }
}
