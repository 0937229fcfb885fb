/*
 * Main screen with five bottom tabs: home, calendar, statistics, trend and profile. Their
 * fragments are all added to one container and hidden or shown on switch, so each keeps its state.
 * onCreate binds the views and, after a recreation, takes the tagged fragments back. It opens tab
 * 0, restores reminders and wires the tab clicks. Once the first frame is posted it schedules ads
 * and cloud sync. When rapid accounting is on, it also opens the category list after 500 ms.
 * Delayed work runs on mainHandler, which onDestroy clears, and an optional listener receives
 * window focus changes.
 */
package com.elvitro.works.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elvitro.adlibrary.AdConstants;
import com.elvitro.adlibrary.AdManager;
import com.elvitro.common.R;
import com.elvitro.common.util.TitleBarUtil;
import com.elvitro.works.backup.CloudSync;
import com.elvitro.works.bean.DataBean;
import com.elvitro.works.fragment.CalendarFragment;
import com.elvitro.works.fragment.HomeFragment;
import com.elvitro.works.fragment.MeFragment;
import com.elvitro.works.fragment.StatisticsFragment;
import com.elvitro.works.fragment.TrendFragment;
import com.elvitro.works.util.WorkRemind;
import com.elvitro.works.weight.CustomizeImageView;
import com.elvitro.works.weight.CustomizeTextView;

public class MainActivity extends AppCompatActivity {
    /**
     * Wait between the first frame and the interstitial load.
     */
    private static final long INTERACTION_AD_DELAY_MS = 2500L;
    /**
     * Bound to the main looper so delayed tasks run on the UI thread; onDestroy drops all of its
     * pending callbacks.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Per-instance guard so scheduleAdsAfterFirstFrame does its work once per activity; the static
     * interactionJudged limits the interstitial across instances.
     */
    private boolean interactionAdScheduled;
    private LinearLayout llTabs;
    private FrameLayout flContainer;
    private LinearLayout layAccounts;
    private LinearLayout layStatistics;
    private LinearLayout layProfile;
    private LinearLayout layTrend;
    private LinearLayout layCalendar;
    private CustomizeImageView ivAccounts;
    private CustomizeTextView tvAccounts;

    private CustomizeImageView ivStatistics;
    private CustomizeTextView tvStatistics;

    private CustomizeImageView ivProfile;
    private CustomizeTextView tvProfile;

    private CustomizeImageView ivTrend;
    private CustomizeTextView tvTrend;

    private CustomizeImageView ivCalendar;
    private CustomizeTextView tvCalendar;
    /**
     * Index of the tab last passed to switchTab; together with currentFragment it makes a repeated
     * tap on the same tab do nothing.
     */
    private int currentTab = 0;
    /**
     * Fragment now visible; null until the first switchTab, which lets that first call through
     * even for tab 0.
     */
    private Fragment currentFragment;
    private Fragment homeFragment;
    private Fragment statisticsFragment;
    private Fragment meFragment;
    private Fragment trendFragment;
    private Fragment calendarFragment;

    /**
     * Static, so it survives activity recreation within the process; once set, no later instance
     * loads the interstitial again.
     */
    private static boolean interactionJudged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so the window background is in place before any content is
        // attached.
        getWindow().setBackgroundDrawableResource(R.color.bag_color);
        super.onCreate(savedInstanceState);
        // 手机：强制竖屏。平板允许横屏。
        if (!getResources().getBoolean(com.elvitro.works.R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(com.elvitro.works.R.layout.activity_main);
        TitleBarUtil.setStatusBar(this, R.color.color_theme, false);

        ivAccounts = findViewById(com.elvitro.works.R.id.iv_accounts);
        tvAccounts = findViewById(com.elvitro.works.R.id.tv_accounts);
        layAccounts = findViewById(com.elvitro.works.R.id.lay_accounts);
        ivStatistics = findViewById(com.elvitro.works.R.id.iv_statistics);
        tvStatistics = findViewById(com.elvitro.works.R.id.tv_statistics);
        layStatistics = findViewById(com.elvitro.works.R.id.lay_statistics);
        ivProfile = findViewById(com.elvitro.works.R.id.iv_profile);
        layProfile = findViewById(com.elvitro.works.R.id.lay_profile);
        tvProfile = findViewById(com.elvitro.works.R.id.tv_profile);

        ivTrend = findViewById(com.elvitro.works.R.id.iv_trend);
        tvTrend = findViewById(com.elvitro.works.R.id.tv_trend);
        layTrend = findViewById(com.elvitro.works.R.id.lay_trend);

        ivCalendar = findViewById(com.elvitro.works.R.id.iv_calendar);
        tvCalendar = findViewById(com.elvitro.works.R.id.tv_calendar);
        layCalendar = findViewById(com.elvitro.works.R.id.lay_calendar);

        flContainer = findViewById(com.elvitro.works.R.id.fl_container);

        llTabs = findViewById(com.elvitro.works.R.id.ll_tabs);

        // Pads the tab bar before the first layout; onConfigurationChanged repeats this after
        // rotation.
        applyTabWidth();

        // After a recreation the saved tab fragments are back in fl_container: they are taken up
        // again by tag and hidden, so switchTab shows one of them instead of adding a second copy.
        if (savedInstanceState != null) {
            homeFragment = getSupportFragmentManager().findFragmentByTag("main_tab_0");
            calendarFragment = getSupportFragmentManager().findFragmentByTag("main_tab_1");
            statisticsFragment = getSupportFragmentManager().findFragmentByTag("main_tab_2");
            trendFragment = getSupportFragmentManager().findFragmentByTag("main_tab_3");
            meFragment = getSupportFragmentManager().findFragmentByTag("main_tab_4");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : new Fragment[]{homeFragment, calendarFragment, statisticsFragment, trendFragment, meFragment}) {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
        }

        // Always opens on the home tab, also after recreation, because currentTab is not saved.
        // After recreation, home is found already added and is just shown again.
        switchTab(0);

        // 冷启动恢复用户设置的提醒
        WorkRemind.restore(this);

        layAccounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(0);
            }
        });

        layCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });

        layStatistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switchTab(2);

            }
        });

        layTrend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(3);
            }
        });

        layProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(4);
            }
        });

        // 首帧绘制之后再安排广告与云同步
        flContainer.post(new Runnable() {
            @Override
            public void run() {
                scheduleAdsAfterFirstFrame();
                // onResume calls onMainShow as well, so each resume also triggers it, not only the
                // first frame.
                CloudSync.onMainShow(MainActivity.this);
            }
        });

        //快速记账
        if (DataBean.getConfigModel().isRapidAccounting()) {
            // The 500 ms delay lets the main screen come up first. isFinishing stops the launch if
            // the activity is closing, and onDestroy removes the task if it has not run yet.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    Intent intent = new Intent(MainActivity.this, CategoryListActivity.class);
                    startActivity(intent);
                }
            }, 500L);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CloudSync.onMainShow(MainActivity.this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 旋转后让底部 tab 重新居中
        applyTabWidth();
        // 通知趋势 Fragment 重新适配布局
        if (trendFragment instanceof TrendFragment) {
            ((TrendFragment) trendFragment).applyResponsiveLayout();
        }
    }

    /**
     * 根据屏幕宽度设置 tab 容器的左右 padding，使得总 tab 内容居中。
     */
    private void applyTabWidth() {
        if (llTabs == null) return;
        // Splits the width left over beyond the max content width into equal side padding. E.g.
        // 1200 px screen and 600 px max gives 300 px each side; a narrower screen gives a negative
        // value clamped to 0.
        int maxW = getResources().getDimensionPixelSize(com.elvitro.works.R.dimen.trend_max_content_width);
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int side = Math.max(0, (screenW - maxW) / 2);
        llTabs.setPadding(side, 0, side, 0);
    }

    private void switchTab(int index) {
        // Returns early only when a fragment is already shown and the index matches. The first
        // call always passes because currentFragment is null.
        if (currentFragment != null && currentTab == index) {
            return;
        }
        currentTab = index;
        // All tabs are reset to the unselected look first, then only the chosen one is
        // highlighted.
        resetTabs();

        Fragment nextFragment = obtainFragment(index);
        highlightTab(index);

        // 所有 tab 都常驻于 FrameLayout，切换时 hide/show，避免丢失状态。
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // The first visit adds the fragment with tag "main_tab_" + index, the tag onCreate
        // searches after recreation; later visits only show it.
        if (!nextFragment.isAdded()) {
            transaction.add(com.elvitro.works.R.id.fl_container, nextFragment, "main_tab_" + index);
        } else {
            transaction.show(nextFragment);
        }
        // commitAllowingStateLoss：状态已保存后提交也不抛 IllegalStateException
        transaction.commitAllowingStateLoss();
        // Recorded after the commit is queued, so the next switch hides this fragment.
        currentFragment = nextFragment;
    }

    private Fragment obtainFragment(int index) {
        // Each tab index maps to one lazily created fragment; any index outside 1–4 falls to the
        // home fragment.
        switch (index) {
            case 1:
                if (calendarFragment == null) {
                    calendarFragment = new CalendarFragment();
                }
                return calendarFragment;
            case 2:
                if (statisticsFragment == null) {
                    statisticsFragment = new StatisticsFragment();
                }
                return statisticsFragment;
            case 3:
                if (trendFragment == null) {
                    trendFragment = new TrendFragment();
                }
                return trendFragment;
            case 4:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                return meFragment;
            case 0:
            default:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                return homeFragment;
        }
    }

    /**
     * Index 0–3 picks its own tab; every other index, not only 4, highlights the profile tab.
     */
    private void highlightTab(int index) {
        int themeColor = getResources().getColor(R.color.color_theme);
        if (index == 0) {
            tvAccounts.setTextColor(themeColor);
            tvAccounts.setTypeface(null, Typeface.BOLD);
            ivAccounts.setImageResource(com.elvitro.works.R.drawable.tab_home_sel);
            // Clears any tint so the selected drawable keeps its own colours.
            ivAccounts.clearColorFilter();
        } else if (index == 1) {
            tvCalendar.setTextColor(themeColor);
            tvCalendar.setTypeface(null, Typeface.BOLD);
            ivCalendar.setImageResource(com.elvitro.works.R.drawable.tab_calendar_sel);
            ivCalendar.clearColorFilter();
        } else if (index == 2) {
            tvStatistics.setTextColor(themeColor);
            tvStatistics.setTypeface(null, Typeface.BOLD);
            ivStatistics.setImageResource(com.elvitro.works.R.drawable.tab_stats_sel);
            ivStatistics.clearColorFilter();
        } else if (index == 3) {
            tvTrend.setTextColor(themeColor);
            tvTrend.setTypeface(null, Typeface.BOLD);
            ivTrend.setImageResource(com.elvitro.works.R.drawable.tab_trend_sel);
            ivTrend.clearColorFilter();
        } else {
            tvProfile.setTextColor(themeColor);
            tvProfile.setTypeface(null, Typeface.BOLD);
            ivProfile.setImageResource(com.elvitro.works.R.drawable.tab_mine_sel);
            ivProfile.clearColorFilter();
        }
    }

    private void scheduleAdsAfterFirstFrame() {
        // Both guards let the body run once per live instance; the flag is set before any ad call,
        // so a second post cannot schedule again.
        if (interactionAdScheduled) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        interactionAdScheduled = true;
        // Google（isGoogle）才用 loadFeed
        if (AdConstants.isGoogle) {
            // The feed goes into the single fl_ad container, and only when AdConstants.isGoogle is
            // true.
            new AdManager().loadFeed(this, "0", 0, new FrameLayout[]{findViewById(com.elvitro.works.R.id.fl_ad)});
        }
        // 插屏在独立的延迟任务中加载，每个进程只加载一次
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task checks again, because the activity may have begun finishing
                // during the 2.5 s wait.
                if (isFinishing()) {
                    return;
                }
                if (!interactionJudged) {
                    interactionJudged = true;
                    new AdManager().loadInteractionExpressAd(MainActivity.this);
                }
            }
        }, INTERACTION_AD_DELAY_MS);
    }

    /**
     * Public, but called here only by switchTab before highlightTab; it resets text colour,
     * weight, icon and tint on all five tabs.
     */
    public void resetTabs() {
        int unselected = getResources().getColor(R.color.tab_unselected);
        tvAccounts.setTextColor(unselected);
        tvStatistics.setTextColor(unselected);
        tvProfile.setTextColor(unselected);
        tvCalendar.setTextColor(unselected);
        tvTrend.setTextColor(unselected);

        tvAccounts.setTypeface(null, Typeface.NORMAL);
        tvStatistics.setTypeface(null, Typeface.NORMAL);
        tvProfile.setTypeface(null, Typeface.NORMAL);
        tvCalendar.setTypeface(null, Typeface.NORMAL);
        tvTrend.setTypeface(null, Typeface.NORMAL);

        ivAccounts.setImageResource(com.elvitro.works.R.drawable.tab_home_nor);
        ivStatistics.setImageResource(com.elvitro.works.R.drawable.tab_stats_nor);
        ivProfile.setImageResource(com.elvitro.works.R.drawable.tab_mine_nor);
        ivCalendar.setImageResource(com.elvitro.works.R.drawable.tab_calendar_nor);
        ivTrend.setImageResource(com.elvitro.works.R.drawable.tab_trend_nor);

        // 确保未选中状态下图标不带颜色滤镜
        ivAccounts.clearColorFilter();
        ivStatistics.clearColorFilter();
        ivProfile.clearColorFilter();
        ivCalendar.clearColorFilter();
        ivTrend.clearColorFilter();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards focus changes only when a listener has been set through
        // setOnWindowFocusChanged.
        if (onWindowFocusChanged != null) {
            onWindowFocusChanged.onFocus(hasFocus);
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so neither the rapid-entry launch nor the interstitial
        // load runs against a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        AdConstants.saveOpenAd(this);
    }

    /**
     * A single listener slot; each set call replaces the previous one, and null turns forwarding
     * off.
     */
    OnWindowFocusChanged onWindowFocusChanged;

    public OnWindowFocusChanged getOnWindowFocusChanged() {
        return onWindowFocusChanged;
    }

    public void setOnWindowFocusChanged(OnWindowFocusChanged onWindowFocusChanged) {
        this.onWindowFocusChanged = onWindowFocusChanged;
    }

    /**
     * Callback for window focus changes, called with the hasFocus value from onWindowFocusChanged.
     */
    public interface OnWindowFocusChanged {
        void onFocus(boolean isFocus);
    }
}
