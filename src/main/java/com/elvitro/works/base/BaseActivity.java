package com.elvitro.works.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.elvitro.works.bean.RefreshData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the work-sheet screens. onCreate sets the layout from getLayoutID, then runs
 * initContentView, initViewData and initViewEvent in that order, and registers the screen with
 * EventBus. The app-lock screens (PasswordActivity, PasswordSettingActivity) name their layout by
 * getLayoutId and use initView/bindViews and initListeners/setListeners, run in the same places.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        initContentView();
        initView();
        bindViews();
        initViewData();
        initViewEvent();
        initListeners();
        setListeners();
        EventBus.getDefault().register(this);
    }

    /**
     * The layout resource of this screen.
     */
    protected int getLayoutID() {
        return getLayoutId();
    }

    /**
     * The layout of an app-lock screen.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * App-lock screens: set up the views (initView, bindViews) after initContentView, and the
     * listeners (initListeners, setListeners) after initViewEvent. Empty here.
     */
    protected void initView() {
    }

    protected void bindViews() {
    }

    public void initListeners() {
    }

    public void setListeners() {
    }

    /**
     * Looks up the views. Runs first, right after the layout is set.
     */
    protected void initContentView() {
    }

    /**
     * Fills the views with data. Runs after initContentView.
     */
    public void initViewData() {
    }

    /**
     * Sets the listeners. Runs last.
     */
    public void initViewEvent() {
    }

    /**
     * Receives a posted RefreshData. Empty here; subclasses override it to reload. The event may be
     * null when a subclass calls it directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefreshData(RefreshData refreshData) {
    }

    /**
     * Releases what the screen holds. Called from onDestroy; empty here.
     */
    protected void onDestroyUnbindView() {
    }

    @Override
    protected void onDestroy() {
        onDestroyUnbindView();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
