package com.elvitro.works.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elvitro.works.bean.ConfigBean;
import com.elvitro.works.bean.RefreshData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the main-screen fragments. onCreateView inflates getContentViewId into view, then runs
 * init, initData and initEvent, and registers the fragment with EventBus until the view is
 * destroyed.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The inflated root, set before init runs.
     */
    protected View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getContentViewId(), container, false);
        init(view);
        initData();
        initEvent();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * The layout resource of this fragment.
     */
    protected abstract int getContentViewId();

    /**
     * Looks up the views under the inflated root.
     */
    protected abstract void init(View view);

    /**
     * Fills the views with data. Runs after init.
     */
    protected void initData() {
    }

    /**
     * Sets the listeners. Runs after initData.
     */
    public void initEvent() {
    }

    /**
     * Receives a posted RefreshData. Empty here; subclasses override it to reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefreshData(RefreshData refreshData) {
    }

    /**
     * Receives a posted ConfigBean after the settings change. Empty here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefreshConfig(ConfigBean configBean) {
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
