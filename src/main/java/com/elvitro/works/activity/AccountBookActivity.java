/*
 * Lists every account book in a vertical list and keeps the pending choice only in the adapter's
 * curPos until save. Row taps move that highlight without touching the database. Save writes
 * selectedPos back to each loaded book, then posts RefreshData and StatisticsBean so registered
 * screens reload. A RefreshData event rebuilds the list and resets the highlight from the stored
 * flags.
 */
package com.elvitro.works.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.works.R;
import com.elvitro.works.adapter.AccountBookListAdapter;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.bean.StatisticsBean;
import com.elvitro.works.weight.CustomizeBtnView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Chooses the current work sheet. Saving marks the chosen book with selectedPos 1 and every other
 * book with 0. Started from the splash with "isStart" true, it opens MainActivity on save.
 */
public class AccountBookActivity extends BaseActivity {
    private ImageView actionBack;
    private RecyclerView rvList;
    private ImageView ivAdd;
    private CustomizeBtnView tvSave;
    private TextView actionTitle;
    private AccountBookListAdapter adapter;
    /**
     * Kept beside the adapter's data. Save walks it by index, so its order must match the rows the
     * adapter shows.
     */
    private List<AccountBookBean> list;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_account_book;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        actionBack = findViewById(R.id.action_back);
        rvList = findViewById(R.id.rv_list);
        ivAdd = findViewById(R.id.iv_add);
        tvSave = findViewById(R.id.tv_save);
        actionTitle = findViewById(R.id.action_title);
        adapter = new AccountBookListAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // Read from the database each time this runs, so books added on another screen appear
        // after a reload.
        list = DataBean.findAccountBookAll();
        adapter.setNewData(list);
        // Preselects the current book; with none selected the first row stays highlighted.
        int curPos = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSelectedPos() == 1) {
                curPos = i;
                break;
            }
        }
        adapter.setCurPos(curPos);
    }

    /**
     * A book added in AddAccountBookActivity reloads the list.
     */
    @Override
    public void setRefreshData(RefreshData refreshData) {
        super.setRefreshData(refreshData);
        // Rebuilding here also resets the highlight to the stored selection, so a tapped but
        // unsaved row choice is dropped.
        initViewData();
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountBookActivity.this, AddAccountBookActivity.class));
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only moves the highlight; nothing is written until save.
                adapter.setCurPos(position);
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every loaded book is written, not just the changed ones, so one row ends with 1
                // and the rest with 0. For three books with curPos 2 they get 0, 0, 1. With an
                // empty list nothing is saved.
                for (int i = 0; i < list.size(); i++) {
                    AccountBookBean bean = list.get(i);
                    bean.setSelectedPos(i == adapter.getCurPos() ? 1 : 0);
                    bean.save();
                }
                EventBus.getDefault().post(new RefreshData());
                EventBus.getDefault().post(new StatisticsBean());
                // The extra defaults to false when absent, so opening this screen from inside the
                // app only finishes it.
                if (getIntent().getBooleanExtra("isStart", false)) {
                    startActivity(new Intent(AccountBookActivity.this, MainActivity.class));
                }
                finish();
            }
        });
    }
}
