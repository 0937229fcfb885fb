/*
 * Creates or edits one category: its name, its icon and its type. The "data" extra holds the bean
 * in edit mode and is absent in create mode. The "type" extra sets both the screen title and the
 * saved type. The icon is picked through the adapter's two indices into DataBean.allIconArray, and
 * the preview is updated on each pick. On save the name must be non-empty and must not already
 * exist in the current account book, unless an edit leaves the name unchanged. A new bean is then
 * saved, or an existing one is updated through DataBean.updateCategoryName and update, and
 * RefreshData is posted.
 */
package com.elvitro.works.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.common.util.DisplayUtils;
import com.elvitro.common.util.ToastUtil;
import com.elvitro.works.R;
import com.elvitro.works.adapter.EditCategoryAdapter;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.CategoryBean;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.RefreshData;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditCategoryActivity extends BaseActivity {
    CategoryBean categoryBean;
    EditCategoryAdapter editCategoryAdapter;
    ImageView actionBack;
    TextView actionTitle;
    RelativeLayout rlTitle;
    ImageView ivImg;
    EditText etInput;
    RecyclerView rvList;
    TextView tvSave;
    /**
     * Holds the original title in edit mode and stays null for a new category; the save step uses
     * it to choose between insert and update.
     */
    String categoryName;
    private int type;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_edit_category;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        actionBack = findViewById(R.id.action_back);
        actionTitle = findViewById(R.id.action_title);
        rlTitle = findViewById(R.id.rl_title);
        ivImg = findViewById(R.id.iv_img);
        etInput = findViewById(R.id.et_input);
        rvList = findViewById(R.id.rv_list);
        tvSave = findViewById(R.id.tv_save);


        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editCategoryAdapter = new EditCategoryAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(editCategoryAdapter);

        actionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ///添加默认数据
        editCategoryAdapter.setNewData(DataBean.getAllList());

        editCategoryAdapter.setOnItemClick(new EditCategoryAdapter.OnItemClick() {
            @Override
            public void onClick() {

                // getCurPos selects the row of allIconArray and getItemPos selects the icon within
                // that row.
                ivImg.setImageResource(DataBean.allIconArray[editCategoryAdapter.getCurPos()][editCategoryAdapter.getItemPos()]);
            }
        });

        // Without the extra this is null, which means create mode for the rest of the screen.
        categoryBean = (CategoryBean) getIntent().getSerializableExtra("data");
        // Defaults to 0 when the extra is missing, giving the expense titles.
        type = getIntent().getIntExtra("type", 0);

        if (categoryBean == null) {

            if (type == 0) {
                actionTitle.setText("新建支出分类");
            } else {
                actionTitle.setText("新建收入分类");

            }
        } else {

            categoryName = categoryBean.getTitle();

            if (type == 0) {
                actionTitle.setText("编辑支出分类");
            } else {
                actionTitle.setText("编辑收入分类");

            }
            etInput.setText(categoryBean.getTitle());

            // Restores the stored indices so the adapter's selection and the preview show the
            // saved icon.
            editCategoryAdapter.setPos(categoryBean.getArrayPos(), categoryBean.getImgPos());
        }

        // Shows the preview for the starting indices: the stored ones when editing, or the
        // adapter's initial ones when creating.
        ivImg.setImageResource(DataBean.allIconArray[editCategoryAdapter.getCurPos()][editCategoryAdapter.getItemPos()]);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A blank name stops the save before any lookup or write.
                if (TextUtils.isEmpty(etInput.getText().toString())) {

                    ToastUtil.showSystemToast(EditCategoryActivity.this, "请填写分类名称");
                    return;
                }

                if (categoryBean == null) {

                    // The duplicate check is scoped by the account book's remarks value, the same
                    // value stored as accountBookName on new beans.
                    List<CategoryBean> categoryBeanList = DataBean.findCategoryTagName(etInput.getText().toString(), DataBean.getAccountBook().getRemarks());

                    if (categoryBeanList != null && categoryBeanList.size() > 0) {
                        ToastUtil.showSystemToast(EditCategoryActivity.this, "当前账本已存在相同分类");
                        return;
                    }
                } else {
                    // An unchanged name skips the check, so an edit that only changes the icon
                    // does not match its own stored row.
                    if (!etInput.getText().toString().equals(categoryName)) {
                        List<CategoryBean> categoryBeanList = DataBean.findCategoryTagName(etInput.getText().toString(), DataBean.getAccountBook().getRemarks());

                        if (categoryBeanList != null && categoryBeanList.size() > 0) {
                            ToastUtil.showSystemToast(EditCategoryActivity.this, "当前账本已存在相同分类");
                            return;
                        }
                    }
                }
                DisplayUtils.closeKeybord(EditCategoryActivity.this, etInput);
                if (categoryBean == null) {
                    // A new bean is tied to the current book through the same remarks value used
                    // in the duplicate check.
                    categoryBean = new CategoryBean();
                    categoryBean.setAccountBookName(DataBean.getAccountBook().getRemarks());
                }

                categoryBean.setTitle(etInput.getText().toString());
                // Fixed at 2 for every category saved here, whether new or edited.
                categoryBean.setImageType(2);
                categoryBean.setType(type);
                categoryBean.setArrayPos(editCategoryAdapter.getCurPos());
                categoryBean.setImgPos(editCategoryAdapter.getItemPos());

                // categoryName is null only in create mode, so this inserts a new row.
                if (categoryName == null) {
                    categoryBean.save();
                } else {
                    //修改分类名称
                    DataBean.updateCategoryName(categoryBean, categoryName);
                    // updateCategoryName receives the old name and runs before the bean's own row
                    // is updated by id.
                    categoryBean.update(categoryBean.getId());
                }
                // Posted after the write, so any listener that reloads sees the saved category.
                EventBus.getDefault().post(new RefreshData());
                finish();
            }
        });

    }
}
