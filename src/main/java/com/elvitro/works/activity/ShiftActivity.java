/*
 * Lets the user pick one shift from AddWorksDialog.classes in a four-column grid and stores the
 * chosen index on the work configuration. initContentView builds the grid. initViewData fills it
 * and preselects the stored shift by its title. The save button maps the adapter's selected title
 * back to an index, persists it and closes the screen. The selection travels through the adapter
 * as a title string, not as a position.
 */
package com.elvitro.works.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvitro.works.R;
import com.elvitro.works.adapter.ClassesAdapter;
import com.elvitro.works.base.BaseActivity;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.bean.HourMoneyBean;
import com.elvitro.works.bean.WorkConfigBean;
import com.elvitro.works.weight.AddWorksDialog;

import java.util.ArrayList;

public class ShiftActivity extends BaseActivity {

    RecyclerView rv_list;
    ClassesAdapter classesAdapter;
    WorkConfigBean workConfigBean;
    ImageView action_back;
    TextView tv_save;
    int shiftPos;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_shift;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        rv_list = findViewById(R.id.rv_list);
        action_back = findViewById(R.id.action_back);
        tv_save = findViewById(R.id.tv_save);

        classesAdapter = new ClassesAdapter();
        rv_list.setLayoutManager(new GridLayoutManager(this, 4));
        rv_list.setAdapter(classesAdapter);
    }

    @Override
    public void initViewData() {
        super.initViewData();

        // One bean per shift name with only its title set, so list position i matches classes[i].
        ArrayList<HourMoneyBean> list = new ArrayList<>();
        for (int i = 0; i < AddWorksDialog.classes.length; i++) {
            HourMoneyBean hourMoneyBean = new HourMoneyBean();
            hourMoneyBean.setTitle(AddWorksDialog.classes[i]);
            list.add(hourMoneyBean);
        }
        classesAdapter.setNewData(list);
        workConfigBean = DataBean.getWorkConfigBean();
        shiftPos = workConfigBean.getShiftPos();
        // The stored shiftPos is used directly as an array index, so it must lie in
        // 0..classes.length-1 or this line throws ArrayIndexOutOfBoundsException.
        classesAdapter.setClasses(AddWorksDialog.classes[shiftPos]);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Linear search by equals. If the selected title sits at index 2, shiftPos becomes
                // 2. If no title matches, shiftPos keeps the value loaded in initViewData, so
                // saving rewrites the old shift unchanged.
                for (int i = 0; i < AddWorksDialog.classes.length; i++) {
                    if (AddWorksDialog.classes[i].equals(classesAdapter.getClasses())) {
                        shiftPos = i;
                        break;
                    }
                }
                workConfigBean.setShiftPos(shiftPos);
                // Writes through the row whose id equals this bean's id, passed as a string
                // argument to the "id = ?" condition.
                workConfigBean.saveOrUpdate("id = ?", workConfigBean.getId() + "");
                finish();
            }
        });
    }
}
