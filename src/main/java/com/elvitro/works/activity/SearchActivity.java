/*
 * Searches the current account book's records by one keyword within a date range. The range starts
 * as today shifted by -3 and +3 through DateUtil.getDayBefore with the unit "月" and is shown on
 * two labels. Each label opens a year-month-day picker that edits one end and rejects a pick that
 * would put the start after the end. Pressing Enter with text in the field, changing the range
 * while text is present, and a RefreshData delivery after a search all run queryData, which
 * converts the range to timestamps, queries DataBean and toggles the empty view. The keyboard is
 * opened shortly after each resume and closed before a picker opens or the screen is left.
 */
package com.elvitro.works.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.common.util.DateUtil;
import com.elvitro.common.util.DisplayUtils;
import com.elvitro.common.util.TitleBarUtil;
import com.elvitro.common.util.ToastUtil;
import com.elvitro.works.R;
import com.elvitro.works.adapter.BookListTwoAdapter;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.BookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.weight.CustomizeBtnView;
import com.elvitro.works.weight.CustomizeTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 搜索界面。
 */
public class SearchActivity extends BaseActivity {
    private EditText etInput;
    private RecyclerView rvList;
    private CustomizeTextView tvStartDate;
    private CustomizeTextView tvEndDate;
    private CustomizeBtnView tvCancel;
    private LinearLayout llEmpty;
    private int type = 0;
    /**
     * Range ends as FORMAT_YMD strings; timeSelectedDialog splits them on '-' into year, month and
     * day, and queryData parses them back to timestamps.
     */
    private String customizeStartDate;
    private String customizeEndDate;
    /**
     * Tells the shared picker callback which end it is editing; set by the label tapped just
     * before the picker opens.
     */
    private boolean isStartTime = true;
    private BookListTwoAdapter titleTwoAdapter;
    /**
     * Last keyword passed to queryData, kept so setRefreshData can run it again.
     */
    String inputContent;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        etInput = findViewById(R.id.et_input);
        rvList = findViewById(R.id.rv_list);
        tvStartDate = findViewById(R.id.tv_start_date);
        tvEndDate = findViewById(R.id.tv_end_date);
        tvCancel = findViewById(R.id.tv_cancel);
        llEmpty = findViewById(R.id.ll_empty);
        TitleBarUtil.setStatusBar(this, true, com.elvitro.common.R.color.bag_color);
        titleTwoAdapter = new BookListTwoAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(titleTwoAdapter);
    }

    @Override
    public void initViewData() {
        super.initViewData();

        String currentDate = DateUtil.getCurrentDate(DateUtil.FORMAT_YMD);
        customizeStartDate = DateUtil.getDayBefore(currentDate,-3,"月");
        customizeEndDate= DateUtil.getDayBefore(currentDate,3,"月");
        tvStartDate.setText(customizeStartDate);
        tvEndDate.setText(customizeEndDate);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DisplayUtils.closeKeybord(SearchActivity.this,etInput);
                isStartTime = true;
                timeSelectedDialog();
            }
        });

        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DisplayUtils.closeKeybord(SearchActivity.this,etInput);
                isStartTime = false;
                timeSelectedDialog();
            }
        });

        etInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                // Acts only on the key-up of Enter so one press searches once; a blank field shows
                // a toast and does not query.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {

                    String currentValue = etInput.getText().toString();

                    if (TextUtils.isEmpty(currentValue)) {
                        ToastUtil.showSystemToast(SearchActivity.this, "请输入搜索内容");
                    } else {
                        DisplayUtils.closeKeybord(SearchActivity.this,etInput);
                        queryData(currentValue);
                    }
                }

                // Returning false leaves the key event unconsumed, so the EditText's default
                // handling still runs.
                return false;
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DisplayUtils.closeKeybord(SearchActivity.this,etInput);
                finish();
            }
        });
        // Focus is requested here; the keyboard itself is opened from onResume.
        etInput.setFocusable(true);
        etInput.setFocusableInTouchMode(true);
        etInput.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Waits 500 ms before opening the keyboard, and does so on every resume, including returns
        // to this screen.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //显示软键盘代码
                DisplayUtils.openKeybord(etInput,SearchActivity.this);
            }
        }, 500);
    }

    public void queryData(String content) {
        this.inputContent = content;
        Log.e("queryData",content);

        // Both range ends are converted to timestamps with FORMAT_YMD, and the keyword is passed
        // three times along with the account book's getRemarks value, so findBookTagSearch
        // receives it for three separate match arguments.
        AccountBookBean accountBook = DataBean.getAccountBook();
        long startDate = DateUtil.getStringToDate(customizeStartDate, DateUtil.FORMAT_YMD);
        long endDate = DateUtil.getStringToDate(customizeEndDate, DateUtil.FORMAT_YMD);

        List<BookBean> searchBookLists = DataBean.findBookTagSearch(startDate,endDate,accountBook.getRemarks(),content,content,content);
        // An empty or missing result shows llEmpty, and any hit hides it.
        if (!DataUtils.isListEmpty(searchBookLists)) {
            llEmpty.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
        }

        Log.e("queryData",new Gson().toJson(searchBookLists));
    }

    private void timeSelectedDialog() {
        String date;
        if (isStartTime) {
            date = customizeStartDate;
        } else {
            date = customizeEndDate;
        }
        // Without a stored date for the chosen end, the picker is not opened.
        if (date == null) return;

        String[] split = date.split("-");
        //时间选择器
        int year = Integer.valueOf(split[0]);
        int month = Integer.valueOf(split[1]);
        int day = Integer.valueOf(split[2]);

        Calendar selectedDate = Calendar.getInstance();
        // Calendar months count from 0, so the month taken from the string is lowered by one: a
        // month part of 3 becomes index 2.
        selectedDate.set(year, month -1, day, 0, 30, 0);

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                String formatDateime = DateUtil.formatDatetime(date, DateUtil.FORMAT_YMD);

                // The new end is checked against the other stored end, and equal dates pass
                // because only a strict greater-than is rejected. On rejection the toast is shown
                // and the stored date and its label stay unchanged.
                if (isStartTime) {
                    long stringToDate = DateUtil.getStringToDate(formatDateime, DateUtil.FORMAT_YMD);
                    long customizeEndDateStringToDate = DateUtil.getStringToDate(customizeEndDate, DateUtil.FORMAT_YMD);

                    if (stringToDate > customizeEndDateStringToDate) {
                        ToastUtil.showSystemToast(SearchActivity.this, "开始时间不能大于结束时间");
                        return;
                    }
                } else {
                    long customizeStartDateStringToDate = DateUtil.getStringToDate(customizeStartDate, DateUtil.FORMAT_YMD);
                    long stringToDate = DateUtil.getStringToDate(formatDateime, DateUtil.FORMAT_YMD);

                    if (customizeStartDateStringToDate > stringToDate) {
                        ToastUtil.showSystemToast(SearchActivity.this, "开始时间不能大于结束时间");
                        return;
                    }
                }

                if (isStartTime) {
                    customizeStartDate = formatDateime;
                    tvStartDate.setText(customizeStartDate);
                } else {
                    customizeEndDate = formatDateime;
                    tvEndDate.setText(customizeEndDate);
                }

                // Changing the range reruns the search only when the field still holds text.
                String currentValue = etInput.getText().toString();
                if (!TextUtils.isEmpty(currentValue)) {
                    queryData(currentValue);
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setItemVisibleCount(6)
                .setDate(selectedDate)
                .setCancelColor(getResources().getColor(com.elvitro.common.R.color.color_theme))
                .setSubmitColor(getResources().getColor(com.elvitro.common.R.color.color_theme))
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();
        pvTime.show();
    }

    /**
     * Back closes the keyboard before finishing.
     */
    @Override
    public void onBackPressed() {
        DisplayUtils.closeKeybord(this,etInput);
        finish();
    }

    /**
     * When a RefreshData arrives, runs the last keyword again against the current range.
     */
    @Override
    public void setRefreshData(RefreshData refreshData) {
        super.setRefreshData(refreshData);
        // Nothing to refresh until a search has been made
        if (!TextUtils.isEmpty(inputContent)) {
            queryData(inputContent);
        }
    }
}
