/*
 * Makes an activity draw edge to edge behind its status and navigation bars, then pads its content
 * root by the bar and keyboard insets and paints two colour strips over the bar areas. Every
 * public bar setter routes through apply, which sets window flags and bar icon appearance, then
 * installs an insets listener on the content root, either at once or, if the content container has
 * no children yet, after a posted run. Three weak-keyed static maps hold state between calls: each
 * root's original padding, so insets never stack on repeat calls; one strip pair per content
 * container; and the title views already grown by setTitleBar.
 */
package com.elvitro.common.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ImmersiveBarUtils {

    /**
     * Recorded once per root before any inset is added; the listener always pads from these
     * values, so a second apply or a new insets pass replaces the inset instead of adding to it.
     */
    private static final WeakHashMap<View, int[]> ORIGIN_PADDING = new WeakHashMap<>();
    /**
     * Keyed by the android.R.id.content container, so each activity gets at most one live strip
     * pair.
     */
    private static final WeakHashMap<ViewGroup, BarOverlay> OVERLAYS = new WeakHashMap<>();
    /**
     * A view found here has already been grown by the status bar height, so setTitleBar returns
     * early rather than adding it a second time.
     */
    private static final WeakHashMap<View, Boolean> TITLE_PADDED = new WeakHashMap<>();

    private ImmersiveBarUtils() {
    }

    /**
     * The navigation strip defaults to white; isLightColor(WHITE) gives brightness 1.0 > 0.5, so
     * the navigation appearance is light.
     */
    public static void setColorBar(Activity activity, int statusColor, boolean lightStatus) {
        setColorBar(activity, statusColor, lightStatus, Color.WHITE, isLightColor(Color.WHITE));
    }

    public static void setColorBar(Activity activity, int statusColor, boolean lightStatus,
                                   int navigationColor, boolean lightNavigation) {
        // Both transparency flags are true, so the window's status bar is transparent, the content
        // is padded top and bottom, and statusColor is shown only through the top strip sized to
        // the inset.
        apply(activity, statusColor, lightStatus, navigationColor, lightNavigation, true, true);
    }

    public static void setTransparentBar(Activity activity, boolean lightStatus) {
        // With statusTransparent false, no top padding is applied and the top strip stays at
        // height 0, so content draws under the status bar; the bottom is still padded behind a
        // white strip.
        apply(activity, Color.TRANSPARENT, lightStatus, Color.WHITE, true, false, true);
    }

    /**
     * Top padding and any fixed height grow by the same amount, so the view's own content keeps
     * its size while its background reaches under the bar; a height <= 0 (match_parent or
     * wrap_content) is left unchanged.
     */
    public static void setTitleBar(Activity activity, View titleView) {
        if (activity == null || titleView == null || TITLE_PADDED.containsKey(titleView)) {
            return;
        }
        int paddingTop = getStatusBarHeight(activity);
        titleView.setPadding(
                titleView.getPaddingLeft(),
                titleView.getPaddingTop() + paddingTop,
                titleView.getPaddingRight(),
                titleView.getPaddingBottom()
        );
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        if (layoutParams != null && layoutParams.height > 0) {
            layoutParams.height += paddingTop;
            titleView.setLayoutParams(layoutParams);
        }
        TITLE_PADDED.put(titleView, Boolean.TRUE);
    }

    public static void setStatusFontDark(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // The dark argument feeds the light-status flag, and APPEARANCE_LIGHT_STATUS_BARS gives
        // dark icons; the navigation flag is always set light here.
        applyBarAppearance(window, dark, true);
    }

    public static void setKeyboardAdjust(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        // The keyboard starts hidden and the window resizes when it opens.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        );
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such platform dimension exists, so 0 is returned in that
        // case.
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources()
                .getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static boolean isLightColor(int color) {
        // Weighted luma of the RGB channels scaled to 0..1, with alpha ignored. Example: 0x808080
        // gives 128/255 ≈ 0.502, so it counts as light.
        double brightness = (0.299 * Color.red(color)
                + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255.0;
        return brightness > 0.5;
    }

    private static void apply(Activity activity,
                              int statusColor,
                              boolean statusLight,
                              int navigationColor,
                              boolean navigationLight,
                              boolean statusTransparent,
                              boolean navigationTransparent) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        setupWindow(window, statusColor, statusLight, navigationLight, statusTransparent);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // Before setContentView the container is empty and there is no root to pad; the posted run
        // retries after the current message and skips a finishing activity or a still-empty
        // container.
        if (content.getChildCount() == 0) {
            content.post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing() && content.getChildCount() > 0) {
                        applyContentInsets(content, statusColor, navigationColor,
                                statusTransparent, navigationTransparent);
                    }
                }
            });
        } else {
            applyContentInsets(content, statusColor, navigationColor,
                    statusTransparent, navigationTransparent);
        }
    }

    private static void setupWindow(Window window,
                                    int statusColor,
                                    boolean statusLight,
                                    boolean navigationLight,
                                    boolean statusTransparent) {
        // Translucent flags would override setStatusBarColor; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // needed for the window to paint the bar colours at all.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Short-edges mode lets the layout extend into a display cutout; the cutout inset is
            // then padded by the listener.
            params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }

        window.setStatusBarColor(statusTransparent ? Color.TRANSPARENT : statusColor);
        // The navigation bar itself is always transparent; navigationColor is painted by the
        // bottom strip instead.
        window.setNavigationBarColor(Color.TRANSPARENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Without this the system may draw its own scrim over transparent bars, covering the
            // strips.
            window.setStatusBarContrastEnforced(false);
            window.setNavigationBarContrastEnforced(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From R the window no longer fits the bars itself, so all insets reach the listener
            // installed on the root.
            window.setDecorFitsSystemWindows(false);
            applyBarAppearance(window, statusLight, navigationLight);
        } else {
            // Before R the layout flags give the same edge-to-edge drawing; this replaces the
            // whole visibility value rather than merging with it.
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            visibility |= statusLight ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
            if (navigationLight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            window.getDecorView().setSystemUiVisibility(visibility);
        }
    }

    private static void applyBarAppearance(Window window, boolean statusLight, boolean navigationLight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller == null) {
                return;
            }
            int appearance = statusLight ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0;
            if (navigationLight) {
                appearance |= WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
            }
            // The mask names both flags, so a flag left out of appearance is cleared rather than
            // kept from an earlier call.
            controller.setSystemBarsAppearance(
                    appearance,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                            | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            );
        } else {
            View decorView = window.getDecorView();
            // Unlike setupWindow, this keeps the existing flags and only sets or clears the two
            // light flags on top of the layout ones.
            int visibility = decorView.getSystemUiVisibility();
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            visibility = statusLight
                    ? visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : visibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                visibility = navigationLight
                        ? visibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        : visibility & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            decorView.setSystemUiVisibility(visibility);
        }
    }

    private static void applyContentInsets(ViewGroup content,
                                           int statusColor,
                                           int navigationColor,
                                           boolean applyTopInset,
                                           boolean applyBottomInset) {
        // The root is the first child that is not one of the strips, since the strips are also
        // children of content.
        View root = findContentRoot(content);
        if (root == null) {
            return;
        }
        // Stops the root applying its own system-window padding on top of the padding set below.
        root.setFitsSystemWindows(false);
        ensureOriginPadding(root);
        ensureOverlays(content, statusColor, navigationColor);

        root.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                int left;
                int top;
                int right;
                // barBottom sizes the navigation overlay; bottom also covers the keyboard for padding
                int barBottom;
                int bottom;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Insets systemBars = insets.getInsets(
                            WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout()
                    );
                    Insets ime = insets.getInsets(WindowInsets.Type.ime());
                    Insets gestures = insets.getInsets(WindowInsets.Type.systemGestures());
                    left = systemBars.left;
                    top = systemBars.top;
                    right = systemBars.right;
                    // Taking the gesture inset too keeps content clear of the gesture area when
                    // the navigation bar inset is smaller.
                    barBottom = Math.max(systemBars.bottom, gestures.bottom);
                    // Padding covers the keyboard while the strip covers only the bar: bar 48,
                    // keyboard 800 gives padding 800 and a 48-pixel strip.
                    bottom = Math.max(barBottom, ime.bottom);
                } else {
                    left = insets.getSystemWindowInsetLeft();
                    top = insets.getSystemWindowInsetTop();
                    right = insets.getSystemWindowInsetRight();
                    // The stable inset keeps the bar size while the keyboard is shown; it falls
                    // back to the current inset when 0.
                    barBottom = insets.getStableInsetBottom();
                    if (barBottom <= 0) {
                        barBottom = insets.getSystemWindowInsetBottom();
                    }
                    bottom = Math.max(insets.getSystemWindowInsetBottom(), barBottom);
                }

                // Missing only if no padding was recorded for this view; zeros then mean the
                // insets alone set the padding.
                int[] origin = ORIGIN_PADDING.get(view);
                if (origin == null) {
                    origin = new int[]{0, 0, 0, 0};
                }

                view.setPadding(
                        origin[0] + left,
                        origin[1] + (applyTopInset ? top : 0),
                        origin[2] + right,
                        origin[3] + (applyBottomInset ? bottom : 0)
                );

                // Strip heights follow the applied insets, so a side that is not padded gets a
                // zero-height strip.
                updateOverlays(
                        content,
                        applyTopInset ? top : 0,
                        applyBottomInset ? barBottom : 0,
                        statusColor,
                        navigationColor
                );

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Consuming keeps child views from receiving and padding for the same insets
                    // again.
                    return WindowInsets.CONSUMED;
                }
                return insets.consumeSystemWindowInsets();
            }
        });
        // Runs the new listener at once when the view is attached, instead of waiting for the next
        // insets pass.
        requestInsets(root);
    }

    private static View findContentRoot(ViewGroup content) {
        for (int index = 0; index < content.getChildCount(); index++) {
            View child = content.getChildAt(index);
            BarOverlay overlay = OVERLAYS.get(content);
            if (overlay != null && (child == overlay.statusView.get() || child == overlay.navView.get())) {
                continue;
            }
            return child;
        }
        // Reached only when content is empty or holds only strips; in the latter case the first
        // strip is returned.
        return content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }

    private static void ensureOriginPadding(View view) {
        if (!ORIGIN_PADDING.containsKey(view)) {
            ORIGIN_PADDING.put(view, new int[]{
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    view.getPaddingBottom()
            });
        }
    }

    private static void ensureOverlays(ViewGroup content, int statusColor, int navigationColor) {
        // When both strips are still referenced they are only recoloured, so repeat calls never
        // add more views.
        BarOverlay overlay = OVERLAYS.get(content);
        // Overlay views that were removed from content and collected are made again.
        if (overlay != null && overlay.statusView.get() != null && overlay.navView.get() != null) {
            overlay.statusView.get().setBackgroundColor(statusColor);
            overlay.navView.get().setBackgroundColor(navigationColor);
            return;
        }

        View statusView = new View(content.getContext());
        View navView = new View(content.getContext());
        statusView.setBackgroundColor(statusColor);
        navView.setBackgroundColor(navigationColor);
        // The strips are purely decorative and are kept out of accessibility focus.
        statusView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        navView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        FrameLayout.LayoutParams statusParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        statusParams.gravity = Gravity.TOP;
        FrameLayout.LayoutParams navParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        navParams.gravity = Gravity.BOTTOM;

        // Added after the root with zero height; bringToFront keeps them drawn above the root
        // until the listener sizes them.
        content.addView(statusView, statusParams);
        content.addView(navView, navParams);
        statusView.bringToFront();
        navView.bringToFront();

        overlay = new BarOverlay();
        overlay.statusView = new WeakReference<>(statusView);
        overlay.navView = new WeakReference<>(navView);
        OVERLAYS.put(content, overlay);
    }

    private static void updateOverlays(ViewGroup content,
                                       int topInset,
                                       int bottomInset,
                                       int statusColor,
                                       int navigationColor) {
        BarOverlay overlay = OVERLAYS.get(content);
        // Does nothing when the strips were never made or have been collected.
        if (overlay == null || overlay.statusView.get() == null || overlay.navView.get() == null) {
            return;
        }
        overlay.statusView.get().setBackgroundColor(statusColor);
        overlay.navView.get().setBackgroundColor(navigationColor);

        ViewGroup.LayoutParams statusParams = overlay.statusView.get().getLayoutParams();
        // setLayoutParams requests a new layout, so it is only called when the height actually
        // changes.
        if (statusParams != null && statusParams.height != topInset) {
            statusParams.height = topInset;
            overlay.statusView.get().setLayoutParams(statusParams);
        }
        ViewGroup.LayoutParams navParams = overlay.navView.get().getLayoutParams();
        if (navParams != null && navParams.height != bottomInset) {
            navParams.height = bottomInset;
            overlay.navView.get().setLayoutParams(navParams);
        }
    }

    private static void requestInsets(View view) {
        // requestApplyInsets only schedules a pass; getRootWindowInsets is non-null once attached,
        // and dispatching it applies the padding now.
        view.requestApplyInsets();
        WindowInsets insets = view.getRootWindowInsets();
        if (insets != null) {
            view.dispatchApplyWindowInsets(insets);
        }
    }

    private static final class BarOverlay {
        // Weak: the views' parent is the map's key, which strong references would keep alive.
        WeakReference<View> statusView;
        WeakReference<View> navView;
    }
}
