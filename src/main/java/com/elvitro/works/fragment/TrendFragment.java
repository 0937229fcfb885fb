/*
 * Shows one year of monthly figures for five metrics (salary, deductions, subsidies, hours or
 * piece count, and shifts). The flow runs from YearTrendLoader.load(year) into the shared months
 * list, and then to bindContent, which redraws the chips, the summary texts, the line chart and
 * the per-month rows for the metric in the field metric. Every year change goes through loadYear:
 * the arrows, the picker, setRefreshData and becoming visible again. A chip tap only changes
 * metric and rebinds the months already loaded. The order is init, then initEvent: init finds
 * views, sizes the layout and prepares the chart, and initEvent wires listeners and does the first
 * load.
 */
package com.elvitro.works.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.elvitro.adlibrary.http.DataUtils;
import com.elvitro.works.R;
import com.elvitro.works.base.BaseFragment;
import com.elvitro.works.bean.MonthTrend;
import com.elvitro.works.bean.RefreshData;
import com.elvitro.works.util.YearTrendLoader;
import com.elvitro.works.weight.TrendMarkerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TrendFragment extends BaseFragment {
    /**
     * These five indices also index chips and COLORS, so both arrays must keep five slots in this
     * order; any other value of metric is treated as salary by valueOf.
     */
    private static final int SALARY = 0;
    private static final int DEDUCT = 1;
    private static final int SUBSIDY = 2;
    private static final int HOUR = 3;
    private static final int SHIFT = 4;

    /**
     * Accent colour per metric, read as COLORS[metric] for the selected chip, the summary total,
     * the dot, the line, the fill and the bars.
     */
    private static final int[] COLORS = {
            Color.parseColor("#3184D0"),
            Color.parseColor("#E35D5A"),
            Color.parseColor("#F0A03C"),
            Color.parseColor("#3FAE7A"),
            Color.parseColor("#8B6FD6")
    };

    private static final int TEXT_PRIMARY = Color.parseColor("#1F2937");
    private static final int TEXT_SECONDARY = Color.parseColor("#8A94A6");

    /**
     * Filled in init by metric index; bindContent and applyResponsiveLayout loop over all five
     * entries.
     */
    private final TextView[] chips = new TextView[5];
    /**
     * Replaced in place by loadYear and read by the chart, the month rows and the totals; list
     * order becomes the chart's x index 0, 1, 2 and so on.
     */
    private final List<MonthTrend> months = new ArrayList<>();

    private int year;
    /**
     * Read live by the anonymous y-axis formatter when the chart draws, so labels follow the
     * current selection without rebuilding the formatter.
     */
    private int metric = SALARY;
    /**
     * Refreshed on each loadYear; switches the HOUR metric's name, unit and hint between hours and
     * piece count.
     */
    private boolean pieceWork;
    /**
     * Stays 0 until applyResponsiveLayout runs; bindMonths then falls back to the
     * trend_progress_width dimension.
     */
    private int progressTrackWidth;

    private TextView tvYear;
    private TextView tvChartTitle;
    private TextView tvYearTotal;
    private TextView tvYearUnit;
    private TextView tvMonthAvg;
    private TextView tvMonthCount;
    private TextView tvHint;
    private View vMetricDot;
    private LineChart chart;
    private LinearLayout monthList;
    private HorizontalScrollView hsvChips;
    private LinearLayout llChips;
    private LinearLayout llContent;
    private TrendMarkerView marker;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_trend;
    }

    @Override
    protected void init(View view) {
        tvYear = view.findViewById(R.id.tv_year);
        tvChartTitle = view.findViewById(R.id.tv_chart_title);
        tvYearTotal = view.findViewById(R.id.tv_year_total);
        tvYearUnit = view.findViewById(R.id.tv_year_unit);
        tvMonthAvg = view.findViewById(R.id.tv_month_avg);
        tvMonthCount = view.findViewById(R.id.tv_month_count);
        tvHint = view.findViewById(R.id.tv_hint);
        vMetricDot = view.findViewById(R.id.v_metric_dot);
        chart = view.findViewById(R.id.chart_trend);
        monthList = view.findViewById(R.id.ll_months);
        hsvChips = view.findViewById(R.id.hsv_chips);
        llChips = view.findViewById(R.id.ll_chips);
        llContent = view.findViewById(R.id.ll_content);
        chips[SALARY] = view.findViewById(R.id.tv_chip_salary);
        chips[DEDUCT] = view.findViewById(R.id.tv_chip_deduct);
        chips[SUBSIDY] = view.findViewById(R.id.tv_chip_subsidy);
        chips[HOUR] = view.findViewById(R.id.tv_chip_hour);
        chips[SHIFT] = view.findViewById(R.id.tv_chip_shift);

        // Starts on the device's current calendar year.
        year = Calendar.getInstance().get(Calendar.YEAR);
        tvYear.setText(year + "年");

        // Runs before any data exists, so its months.isEmpty() check skips binding here; the first
        // bind happens in initEvent.
        applyResponsiveLayout();
        prepareChart();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        ImageView ivLeftGo = view.findViewById(R.id.iv_left_go);
        ImageView ivRightGo = view.findViewById(R.id.iv_right_go);

        ivLeftGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same 1990 lower bound as the clamp in showYearPicker.
                if (year > 1990) {
                    year--;
                    tvYear.setText(year + "年");
                    loadYear();
                }
            }
        });

        ivRightGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upper bound 2100, matching the picker clamp.
                if (year < 2100) {
                    year++;
                    tvYear.setText(year + "年");
                    loadYear();
                }
            }
        });

        tvYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showYearPicker();
            }
        });

        for (int i = 0; i < chips.length; i++) {
            // Copied into a final local so each listener keeps its own chip's metric index.
            final int index = i;
            chips[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No reload: the cached months are rebound with the new metric.
                    metric = index;
                    bindContent();
                }
            });
        }
        // First data load happens only after all listeners are set.
        loadYear();
    }

    @Override
    public void setRefreshData(RefreshData refreshData) {
        // A null tvYear means init has not run yet, so there are no views to bind and the refresh
        // is dropped.
        if (tvYear == null) {
            return;
        }
        loadYear();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads every time the fragment is shown again, so records changed on other screens show
        // up here.
        if (!hidden && tvYear != null) {
            loadYear();
        }
    }

    private void showYearPicker() {
        if (getActivity() == null) {
            return;
        }
        final Calendar calendar = Calendar.getInstance();
        // Opens the picker on 1 January of the displayed year.
        calendar.set(year, 0, 1, 0, 0, 0);
        // The builder's setType flags turn on only the first column, so the user picks just a
        // year; the selected date is reduced to its YEAR field.
        TimePickerView timePickerView = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int selectedYear = calendar.get(Calendar.YEAR);
                // Clamps to the same 1990–2100 range the arrows enforce.
                if (selectedYear < 1990) {
                    selectedYear = 1990;
                } else if (selectedYear > 2100) {
                    selectedYear = 2100;
                }
                year = selectedYear;
                tvYear.setText(year + "年");
                loadYear();
            }
        }).setType(new boolean[]{true, false, false, false, false,false})
                .setItemVisibleCount(6)
                .setDate(calendar)
                .setCancelColor(getResources().getColor(com.elvitro.common.R.color.color_theme))
                .setSubmitColor(getResources().getColor(com.elvitro.common.R.color.color_theme))
                .setLineSpacingMultiplier(2.0F)
                .isAlphaGradient(true)
                .build();
        // Any exception from show is caught and dropped, leaving the year unchanged.
        try {
            timePickerView.show();
        } catch (Exception ignored) {
        }
    }

    private void loadYear() {
        // Read before binding because metricName, metricUnit and metricHint depend on it.
        pieceWork = YearTrendLoader.isPieceBook();
        months.clear();
        months.addAll(YearTrendLoader.load(year));
        bindContent();
    }

    private void bindContent() {
        // Chips are still null before init, which applyResponsiveLayout or a chip tap could
        // otherwise reach.
        if (chips[SALARY] == null) {
            return;
        }
        int accent = COLORS[metric];
        for (int i = 0; i < chips.length; i++) {
            boolean selected = i == metric;
            if (selected) {
                chips[i].setBackground(selectedChip(accent));
            } else {
                chips[i].setBackgroundResource(R.drawable.bg_trend_chip_off);
            }
            // Every chip shows its own metric's yearly total whether or not it is selected; only
            // the selected chip gets the accent background.
            chips[i].setText(chipText(metricName(i), formatValue(i, yearTotal(i)), selected));
        }

        float totalValue = yearTotal(metric);
        tvChartTitle.setText("每月" + metricName(metric));
        tvYearTotal.setText(formatValue(metric, totalValue));
        tvYearTotal.setTextColor(accent);
        tvYearUnit.setText(metricUnit(metric));
        // Divides by a fixed 12 whatever months.size() is; a total of 6000 shows 500.
        tvMonthAvg.setText("月均 " + formatValue(metric, totalValue / 12F) + " " + metricUnit(metric));
        tvHint.setText(metricHint(metric));
        // Counts the entries the loader returned, not the months with non-zero values.
        tvMonthCount.setText(months.size() + " 个月");

        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(accent);
        vMetricDot.setBackground(dot);

        bindChart(accent);
        bindMonths(accent);
    }

    /**
     * Diagonal gradient from the accent lightened 20% toward white to the accent darkened 12%,
     * with rounded corners; the ripple is translucent white with no mask.
     */
    private RippleDrawable selectedChip(int accent) {
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                new int[]{shade(accent, 0.20f), shade(accent, -0.12f)});
        drawable.setCornerRadius(dp(14));
        return new RippleDrawable(
                ColorStateList.valueOf(Color.argb(60, 255, 255, 255)),
                drawable, null);
    }

    /**
     * Builds a two-line label: the name on line one at 10dp, and the value at 14dp bold. Name and
     * value are lightened to white when selected and use the secondary/primary text colours
     * otherwise. The newline falls inside the value range.
     */
    private CharSequence chipText(String name, String value, boolean selected) {
        SpannableString span = new SpannableString(name + "\n" + value);
        int nameLength = name.length();
        span.setSpan(new AbsoluteSizeSpan(10, true),
                0, nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(selected ? Color.argb(220, 255, 255, 255) : TEXT_SECONDARY),
                0, nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD),
                nameLength, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(14, true),
                nameLength, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(selected ? Color.WHITE : TEXT_PRIMARY),
                nameLength, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * One-time setup: touch and tap highlighting stay on while drag and zoom are off, so a tap
     * only shows the marker. The marker is created here once and rebound by each bindChart.
     */
    private void prepareChart() {
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setNoDataText("这一年还没有记录");
        chart.setNoDataTextColor(TEXT_SECONDARY);
        chart.getDescription().setEnabled(false);
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setHighlightPerTapEnabled(true);
        chart.setDrawMarkers(true);
        marker = new TrendMarkerView(getActivity());
        marker.setChartView(chart);
        chart.setMarker(marker);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.getLegend().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setExtraOffsets(6, 14, 10, 4);
    }

    private void bindChart(int accent) {
        List<Entry> entries = new ArrayList<>();
        // Starting both bounds at 0 keeps zero inside the y range. For example, values 100..500
        // give min 0 and max 500; the padding is 90, so max becomes 590 and min stays 0.
        float min = 0;
        float max = 0;
        for (int i = 0; i < months.size(); i++) {
            float value = metricValue(months.get(i));
            entries.add(new Entry(i, value));
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        // Covers an all-zero year, or no months at all: the range becomes 0..1 so the axis is not
        // collapsed. With negatives such as -50..200, the padding 45 gives -95..245.
        if (max <= min) {
            max = min + 1;
        } else {
            float padding = (max - min) * 0.18F;
            if (min < 0) {
                min -= padding;
            }
            max += padding;
        }

        LineDataSet set = new LineDataSet(entries, metricName(metric));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setCubicIntensity(0.18F);
        set.setColor(accent);
        set.setLineWidth(2.6F);
        set.setDrawCircles(true);
        set.setCircleRadius(4F);
        set.setCircleColor(accent);
        set.setDrawCircleHole(true);
        set.setCircleHoleRadius(2F);
        set.setCircleColorHole(Color.WHITE);
        set.setDrawValues(false);
        set.setDrawFilled(true);
        set.setFillDrawable(new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.argb(70, Color.red(accent), Color.green(accent), Color.blue(accent)),
                        Color.TRANSPARENT}));
        set.setHighLightColor(accent);
        set.setDrawVerticalHighlightIndicator(true);
        set.setDrawHorizontalHighlightIndicator(false);

        LineData data = new LineData(new ILineDataSet[]{set});
        data.setDrawValues(false);
        chart.setData(data);
        // Clears any highlight left from the previous metric or year before the marker would show
        // it.
        chart.highlightValues(null);

        // Marker strings are prebuilt in the same order as the entries, so a tapped x index picks
        // its month's formatted value and unit.
        if (marker != null) {
            List<String> values = new ArrayList<>();
            for (MonthTrend month : months) {
                values.add(formatValue(metric, metricValue(month)) + " " + metricUnit(metric));
            }
            marker.bind(metricName(metric), values, accent);
        }

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1F);
        // Twelve fixed slots. Extending the axis 0.4 beyond 0 and 11 keeps the first and last
        // points off the chart edges.
        xAxis.setLabelCount(12, false);
        xAxis.setAxisMinimum(-0.4F);
        xAxis.setAxisMaximum(11.4F);
        xAxis.setTextColor(TEXT_SECONDARY);
        xAxis.setTextSize(10F);
        xAxis.setAxisLineColor(Color.parseColor("#E4EAF2"));
        xAxis.setAxisLineWidth(1F);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Rounds the axis value to a slot; index 0 reads as month 1, and anything outside
                // 0..11 gets an empty label.
                int index = Math.round(value);
                return index >= 0 && index <= 11 ? (index + 1) + "月" : "";
            }
        });

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setAxisMinimum(min);
        yAxis.setAxisMaximum(max);
        yAxis.setDrawAxisLine(false);
        yAxis.setGridColor(Color.parseColor("#E9EEF5"));
        yAxis.setGridLineWidth(1F);
        yAxis.enableGridDashedLine(6F, 6F, 0F);
        yAxis.setTextColor(TEXT_SECONDARY);
        yAxis.setTextSize(10F);
        yAxis.setLabelCount(4, false);
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Shift counts are labelled as whole numbers; every other metric goes through
                // DataUtils.formatDouble, as in formatValue.
                if (metric == SHIFT) {
                    return String.valueOf(Math.round(value));
                }
                return DataUtils.formatDouble(value);
            }
        });

        chart.animateXY(420, 620);
        chart.invalidate();
    }

    private void bindMonths(int accent) {
        // Needs an activity for the inflater; the rows are rebuilt from scratch on every bind.
        if (getActivity() == null || monthList == null) {
            return;
        }
        monthList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        Calendar now = Calendar.getInstance();
        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH) + 1;

        // Bars scale against the largest magnitude. For values 200 and -400, max is 400 and the
        // 200 row fills half the track. The fallback of 1 avoids dividing by zero when all values
        // are zero.
        float max = 0;
        for (MonthTrend month : months) {
            max = Math.max(max, Math.abs(metricValue(month)));
        }
        if (max <= 0) {
            max = 1;
        }

        // Uses the width computed from the screen when available; otherwise it uses the dimension,
        // which is also applyResponsiveLayout's lower bound.
        int barWidth = progressTrackWidth > 0 ? progressTrackWidth
                : getResources().getDimensionPixelSize(R.dimen.trend_progress_width);

        for (int i = 0; i < months.size(); i++) {
            MonthTrend month = months.get(i);
            float value = metricValue(month);
            View row = inflater.inflate(R.layout.item_trend_month, monthList, false);
            View rowBg = row.findViewById(R.id.ll_month_row);
            View currentBar = row.findViewById(R.id.v_current_bar);
            View currentTag = row.findViewById(R.id.tv_current_tag);
            View divider = row.findViewById(R.id.v_divider);
            View progress = row.findViewById(R.id.v_progress);
            FrameLayout track = row.findViewById(R.id.fl_track);
            TextView tvMonth = row.findViewById(R.id.tv_month);
            TextView tvValue = row.findViewById(R.id.tv_value);

            tvMonth.setText(month.month + "月");
            tvValue.setText(formatValue(metric, value) + " " + metricUnit(metric));
            tvValue.setTextColor(accent);

            ViewGroup.LayoutParams trackParams = track.getLayoutParams();
            trackParams.width = barWidth;
            track.setLayoutParams(trackParams);

            // With a 300px track, value 3 and max 3000, the fill truncates to 0px. Any non-zero
            // value is then raised to 2dp so it stays visible; only zero shows an empty track.
            int fillWidth = (int) (barWidth * (Math.abs(value) / max));
            if (value != 0 && fillWidth < dp(2)) {
                fillWidth = dp(2);
            }
            ViewGroup.LayoutParams params = progress.getLayoutParams();
            params.width = fillWidth;
            progress.setLayoutParams(params);
            GradientDrawable bar = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{shade(accent, 0.16f), accent});
            bar.setCornerRadius(dp(3));
            progress.setBackground(bar);

            // 当前月份高亮：显示左侧强调条与标签
            GradientDrawable accentDrawable = new GradientDrawable();
            accentDrawable.setColor(accent);
            accentDrawable.setCornerRadius(dp(2));
            currentBar.setBackground(accentDrawable);
            // month.month is 1-based, matching Calendar.MONTH + 1; the highlight appears only
            // while viewing the current year.
            boolean isCurrent = year == nowYear && month.month == nowMonth;
            if (isCurrent) {
                rowBg.setBackgroundResource(R.drawable.bg_trend_month_current);
                currentTag.setVisibility(View.VISIBLE);
                currentBar.setVisibility(View.VISIBLE);
            } else {
                // Rows are freshly inflated, but both branches set background and visibility
                // explicitly so neither state depends on the layout's defaults.
                rowBg.setBackground(null);
                currentTag.setVisibility(View.GONE);
                currentBar.setVisibility(View.GONE);
            }

            // The last row has no divider below it.
            divider.setVisibility(i == months.size() - 1 ? View.GONE : View.VISIBLE);
            monthList.addView(row);
        }
    }

    public void applyResponsiveLayout() {
        // Can be called from outside before the views exist; the guard returns until init has
        // found them.
        if (view == null || llChips == null) {
            return;
        }
        int side = getResources().getDimensionPixelSize(R.dimen.trend_side_margin);
        int maxContent = getResources().getDimensionPixelSize(R.dimen.trend_max_content_width);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int horizontalPadding = side;
        // Splits the excess over the maximum content width equally between both sides. For a
        // 1600px screen, 1200px max and 48px side margin, each side pads 248px.
        int extra = Math.max(0, (screenWidth - maxContent) / 2);
        horizontalPadding += extra;
        llContent.setPadding(horizontalPadding, llContent.getPaddingTop(),
                horizontalPadding, llContent.getPaddingBottom());
        llChips.setPadding(horizontalPadding, llChips.getPaddingTop(),
                horizontalPadding, llChips.getPaddingBottom());

        int chipHeight = getResources().getDimensionPixelSize(R.dimen.trend_chip_height);
        int chipGap = getResources().getDimensionPixelSize(R.dimen.trend_chip_gap);
        hsvChips.setFillViewport(true);
        ViewGroup.LayoutParams row = llChips.getLayoutParams();
        // The chip row is forced to full screen width, and each chip gets width 0 with weight 1,
        // so the five chips share the row equally instead of scrolling.
        row.width = screenWidth;
        llChips.setLayoutParams(row);

        for (int i = 0; i < chips.length; i++) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) chips[i].getLayoutParams();
            params.width = 0;
            params.weight = 1f;
            params.height = chipHeight;
            // Every chip but the last gets the gap after it.
            params.setMarginEnd(i == chips.length - 1 ? 0 : chipGap);
            chips[i].setLayoutParams(params);
        }

        int chartMin = getResources().getDimensionPixelSize(R.dimen.trend_chart_height_min);
        int chartMax = getResources().getDimensionPixelSize(R.dimen.trend_chart_height_max);
        ViewGroup.LayoutParams chartParams = chart.getLayoutParams();
        int contentWidth = screenWidth - horizontalPadding * 2;
        // Chart height is 60% of the content width, clamped between the min and max dimensions. A
        // 1000px content width gives 600px unless the bounds cut it.
        chartParams.height = clampPx((int) (contentWidth * 0.60F), chartMin, chartMax);
        chart.setLayoutParams(chartParams);

        // 进度条宽度跟随内容宽度变化，限定在上下限之间
        int barMin = getResources().getDimensionPixelSize(R.dimen.trend_progress_width);
        int barMax = getResources().getDimensionPixelSize(R.dimen.trend_progress_width_max);
        // Track width is 28% of the content width, clamped; bindMonths reads the stored value.
        progressTrackWidth = clampPx((int) (contentWidth * 0.28F), barMin, barMax);

        // Rebinds already loaded data so the month rows pick up the new track width.
        if (!months.isEmpty()) {
            bindContent();
        }
    }

    /**
     * Maps a metric index to a MonthTrend field; index 0 and any unknown index return salary.
     */
    private float valueOf(MonthTrend month, int metricIndex) {
        if (metricIndex == DEDUCT) {
            return month.deduct;
        }
        if (metricIndex == SUBSIDY) {
            return month.subsidy;
        }
        if (metricIndex == HOUR) {
            return month.hours;
        }
        if (metricIndex == SHIFT) {
            return month.shifts;
        }
        return month.salary;
    }

    private float metricValue(MonthTrend month) {
        return valueOf(month, metric);
    }

    /**
     * Sums the loaded months only; an empty list gives 0.
     */
    private float yearTotal(int metricIndex) {
        float sum = 0;
        for (MonthTrend month : months) {
            sum += valueOf(month, metricIndex);
        }
        return sum;
    }

    /**
     * Shifts show as rounded integers, and every other metric goes through DataUtils.formatDouble.
     */
    private String formatValue(int metricIndex, float value) {
        if (metricIndex == SHIFT) {
            return String.valueOf(Math.round(value));
        }
        return DataUtils.formatDouble(value);
    }

    /**
     * Converts dp to pixels using the display density; the cast truncates, so 2.6px becomes 2.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * A positive percent moves each channel toward 255, and a negative one scales it toward 0. For
     * a red channel of 49, 0.20 gives 90 and -0.12 gives 43. The result is always opaque, because
     * Color.rgb drops the input's alpha.
     */
    private static int shade(int color, float percent) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (percent >= 0) {
            red = (int) (red + (255 - red) * percent);
            green = (int) (green + (255 - green) * percent);
            blue = (int) (blue + (255 - blue) * percent);
        } else {
            float factor = percent + 1;
            red = (int) (red * factor);
            green = (int) (green * factor);
            blue = (int) (blue * factor);
        }
        return Color.rgb(clamp(red), clamp(green), clamp(blue));
    }

    /**
     * Keeps a channel within 0..255 for Color.rgb.
     */
    private static int clamp(int value) {
        if (value < 0) {
            return 0;
        }
        if (value > 255) {
            return 255;
        }
        return value;
    }

    /**
     * Checks the lower bound first, so if min exceeds max a small value still returns min.
     */
    private static int clampPx(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Only HOUR changes with pieceWork; any index other than the first four falls through to the
     * shift hint.
     */
    private String metricHint(int metricIndex) {
        if (metricIndex == SALARY) {
            return "与统计页本月收入一致";
        }
        if (metricIndex == DEDUCT) {
            return "扣款项目与其他扣款合计";
        }
        if (metricIndex == SUBSIDY) {
            return "已启用的补贴合计";
        }
        if (metricIndex == HOUR) {
            return pieceWork ? "已记录计件数量合计" : "已记录工时合计";
        }
        return "白班、夜班、早班、中班、晚班天数合计";
    }

    private String metricName(int metricIndex) {
        // Checked first so piece-work books rename the HOUR metric before the plain HOUR case is
        // reached.
        if (metricIndex == HOUR && pieceWork) {
            return "计件";
        }
        if (metricIndex == SALARY) {
            return "工资";
        }
        if (metricIndex == DEDUCT) {
            return "扣款";
        }
        if (metricIndex == SUBSIDY) {
            return "补贴";
        }
        if (metricIndex == HOUR) {
            return "工时";
        }
        return "班次";
    }

    /**
     * HOUR's unit follows pieceWork, SHIFT uses a count unit, and salary, deductions and subsidies
     * share the 元 unit.
     */
    private String metricUnit(int metricIndex) {
        if (metricIndex == HOUR) {
            return pieceWork ? "件" : "小时";
        }
        if (metricIndex == SHIFT) {
            return "次";
        }
        return "元";
    }
}
