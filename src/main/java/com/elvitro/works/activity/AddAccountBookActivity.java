/*
 * Reads a sheet name and an icon choice, checks them, and stores a new AccountBookBean that is not
 * the current book. The icon grid shows DataBean.getBookList in four columns. A tap only moves the
 * adapter's curPos, and save copies the imgPos of the book at that position. Save refuses an empty
 * or already used name, fills name, title and remarks with the same text, and picks the formula
 * text from the book type. It then posts RefreshData and finishes.
 */
package com.elvitro.works.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvitro.common.util.ToastUtil;
import com.elvitro.works.R;
import com.elvitro.works.adapter.AddAccountBookAdapter;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.AccountBookBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.weight.CustomizeBtnView;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import java.util.ArrayList;

/**
 * Adds a work sheet. The name decides the type (DataBean.getBookType): "标准工时" is standard
 * hours, "计件工" piece work, any other name hourly. The name is also the title and the remarks key.
 */
public class AddAccountBookActivity extends BaseActivity {
    private ImageView actionBack;
    private EditText etInput;
    private LinearLayout llBookType;
    private RecyclerView rvList;
    private CustomizeBtnView tvSave;
    private TextView actionTitle;
    private AddAccountBookAdapter adapter;
    /**
     * Icon sources for the grid. Adapter positions index into this list when save reads the chosen
     * imgPos.
     */
    private ArrayList<AccountBookBean> bookList;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_account_book;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        actionBack = findViewById(R.id.action_back);
        etInput = findViewById(R.id.et_input);
        llBookType = findViewById(R.id.ll_book_type);
        rvList = findViewById(R.id.rv_list);
        tvSave = findViewById(R.id.tv_save);
        actionTitle = findViewById(R.id.action_title);
        adapter = new AddAccountBookAdapter();
        rvList.setLayoutManager(new GridLayoutManager(this, 4));
        rvList.setAdapter(adapter);
    }

    @Override
    public void initViewData() {
        super.initViewData();
        bookList = DataBean.getBookList();
        adapter.setNewData(bookList);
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
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Only records the chosen icon cell; it is read at save time.
                adapter.setCurPos(position);
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name of only spaces counts as empty, and " A " is checked and
                // stored as "A".
                String name = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showSystemToast(AddAccountBookActivity.this, "请输入工作表名称");
                    return;
                }
                // Categories are keyed by remarks and records by name, so a name that a sheet
                // already has as its remarks, name or title is refused.
                if (!DataBean.findAccountBookTagName(name).isEmpty()
                        || !LitePal.where("name = ? or title = ?", name, name).find(AccountBookBean.class).isEmpty()) {
                    ToastUtil.showSystemToast(AddAccountBookActivity.this, "已存在相同的工作表");
                    return;
                }
                AccountBookBean bean = new AccountBookBean();
                bean.setName(name);
                bean.setTitle(name);
                bean.setRemarks(name);
                // The formula text shown in the list, as for the seeded book of the same type.
                int bookType = DataBean.getBookType(name);
                // For example the name 计件工 maps to BY_THE_PIECE and gets the piece-rate text. A
                // name matching neither preset type gets the hourly text.
                if (bookType == DataBean.OVERTIME) {
                    bean.setContent("工资=底薪+加班工资(每天超过正常上班时间算加班)");
                } else if (bookType == DataBean.BY_THE_PIECE) {
                    bean.setContent("工资=计件单价x计件数量");
                } else {
                    bean.setContent("工资=小时工资x小时数");
                }
                // curPos must index bookList. The new book reuses only the icon position of the
                // chosen grid entry, not its name or content.
                bean.setImgPos(bookList.get(adapter.getCurPos()).getImgPos());
                // New books start unselected. The current book changes only through
                // AccountBookActivity's save.
                bean.setSelectedPos(0);
                bean.save();
                // Posted before finish so subscribed screens, such as the account book list,
                // reload and show the new sheet.
                EventBus.getDefault().post(new RefreshData());
                finish();
            }
        });
    }
}
