/*
 * Shows the unit prices for the current account book: hourly rates when its type is HOURLY_WORKER,
 * piece rates otherwise. initContentView reads the book type once and hands it to the adapter, and
 * initViewData uses it to choose the title and the query. The add button opens
 * HourManagerEditActivity. Any HourMoneyBean event reloads the whole list.
 */
package com.elvitro.works.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.works.R;
import com.elvitro.works.adapter.HourManagerAdapter;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.HourMoneyBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HourManagerActivity extends BaseActivity {
    ImageView actionBack;
    TextView actionTitle;
    ImageView ivAdd;
    RelativeLayout rlTitle;
    RecyclerView rvList;
    HourManagerAdapter adapter;
    private int bookType;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_hour_manager;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        actionBack = findViewById(R.id.action_back);
        actionTitle = findViewById(R.id.action_title);
        ivAdd = findViewById(R.id.iv_add);
        rlTitle = findViewById(R.id.rl_title);
        rvList = findViewById(R.id.rv_list);
        adapter = new HourManagerAdapter();
        // The book type is read only here. A change of account book is picked up only when the
        // screen is created again.
        bookType = DataBean.getBookType(DataBean.getAccountBook());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter.setBookType(bookType);
        rvList.setAdapter(adapter);
    }

    @Override
    public void initViewData() {
        super.initViewData();
        List<HourMoneyBean> list;
        // Any other book type, not only piece work, loads the piece-rate list.
        if (bookType == DataBean.HOURLY_WORKER) {
            actionTitle.setText("小时工单价管理");
            list = DataBean.findHourMoneyAll();
        }else {
            actionTitle.setText("计件单价管理");
            list = DataBean.findByThePieceAll();
        }
        adapter.setNewData(list);
    }

    /**
     * The posted bean is not used. Any HourMoneyBean event simply runs the full query again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHourMoneyBean(HourMoneyBean hourMoneyBean) {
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
                Intent intent = new Intent(HourManagerActivity.this, HourManagerEditActivity.class);
                startActivity(intent);
            }
        });

    }


}
