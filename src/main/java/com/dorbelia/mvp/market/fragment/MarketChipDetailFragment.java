/*
 * Shows the detail page for one chip product. The name, price and change passed in as arguments
 * are shown first. The presenter then supplies price history, package and brand, alert switch
 * states, follow state and the latest quotes. initView reads the arguments and creates the
 * presenter, initListener renders the passed values and sets up the chart and quote list, and
 * initData asks the presenter to load detail and quotes by product name. Results come back through
 * showChipDetail, showQuotes, revertWarningSwitch and onFollowSuccess. chartData is shared:
 * drawChart plots each price at its list index, and the x-axis formatter turns the same index back
 * into a date label.
 */
package com.dorbelia.mvp.market.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Material;
import com.dorbelia.bean.PartNo;
import com.dorbelia.bean.Quote;
import com.dorbelia.event.FollowChipRefreshEvent;
import com.dorbelia.mvp.inquiry.activity.InquiryMakeSingleActivity;
import com.dorbelia.mvp.main.activity.BrowserActivity;
import com.dorbelia.mvp.main.activity.UserDetailActivity;
import com.dorbelia.mvp.market.MarketContract;
import com.dorbelia.mvp.market.adapter.MarketQuoteLatestAdapter;
import com.dorbelia.mvp.market.model.ChipDetailModel;
import com.dorbelia.mvp.market.presenter.MarketPresenter;
import com.dorbelia.mvp.quote.activity.QuoteDetailActivity;
import com.dorbelia.utils.UIUtils;
import com.dorbelia.widget.RecyclerViewDivider;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 行情详情
 */
public class MarketChipDetailFragment extends BaseFragment implements MarketContract.MarketDetailView {

    @BindView(R.id.tv_pro_name)
    TextView mProNameView;
    @BindView(R.id.tv_chip_info)
    TextView mChipInfoView;
    @BindView(R.id.tv_follow)
    TextView mFollowView;
    @BindView(R.id.tv_chip_price)
    TextView mPriceView;
    @BindView(R.id.tv_uds)
    TextView mUdsView;
    @BindView(R.id.line_chart)
    LineChart mLineChart;
    @BindView(R.id.group_quote_latest)
    Group mQuoteLatestGroup;
    @BindView(R.id.rv_quote_lasted)
    RecyclerView mRecyclerView;
    @BindView(R.id.switch_warning)
    SwitchCompat mWarningSwitch;
    @BindView(R.id.switch_discount_notice)
    SwitchCompat mDiscountNoticeSwitch;

    /**
     * Product name is the key for every presenter call, the page title, the datasheet search and
     * the inquiry part number.
     */
    private String productName;
    private MarketQuoteLatestAdapter quoteAdapter;
    /**
     * Source of package and brand for inquiry(); stays null until showChipDetail receives a part
     * number, and until then inquiry sends only the product name.
     */
    private PartNo partNo;
    /**
     * Price and change start as the values passed to newInstance and are overwritten by the manual
     * price and change in the loaded detail when those are present.
     */
    private double price;
    private double uds;
    /**
     * Set when the server sends an empty history; drawChart then draws a flat placeholder line
     * with the empty-data caption instead of the marker and fill.
     */
    private boolean noChartData = false;
    /**
     * Index i in this list is both the entry x in drawChart and the label position read by the
     * x-axis formatter, so both must work on this same list in the same order.
     */
    private ArrayList<ChipDetailModel.ChartData> chartData = new ArrayList<>();

    /**
     * Created only when arguments exist; initData skips loading without it, while the click
     * handlers call it directly.
     */
    private MarketContract.MarketPresenter presenter;

    /**
     * Arguments are the only way the fragment gets its product, so it must be created through this
     * factory for initView to find them.
     */
    public static MarketChipDetailFragment newInstance(String productName, double price, double uds) {
        Bundle args = new Bundle();
        args.putString("pro_name", productName);
        args.putDouble("price", price);
        args.putDouble("uds", uds);
        MarketChipDetailFragment fragment = new MarketChipDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // Fills the fields that initListener and initData read, so it has to run before them.
        if (getArguments() != null) {
            productName = getArguments().getString("pro_name");
            price = getArguments().getDouble("price");
            uds = getArguments().getDouble("uds");
            presenter = new MarketPresenter(this);
        }
    }

    @Override
    protected void initListener() {
        // Renders the argument values before any network data arrives; showChipDetail repeats the
        // same formatting when the server sends a manual price or change.
        mProNameView.setText(productName);
        // The pattern gives two fixed decimals, e.g. a price of 12.5 shows as ¥ 12.50.
        DecimalFormat decimalFormat = new DecimalFormat("¥ 0.00");
        mPriceView.setText(decimalFormat.format(price));
        // The percent pattern multiplies by 100, so uds is a fraction: 0.0523 gives +5.23% on the
        // rise background, -0.01 gives -1.00% on the drop background, and exactly 0 shows 0% on
        // the unchanged background. The plus sign is added by hand because the pattern only prints
        // a minus.
        if (uds != 0) {
            DecimalFormat udsFormat = new DecimalFormat("0.00%");
            if (uds > 0) {
                mUdsView.setText("+" + udsFormat.format(uds));
                mUdsView.setBackgroundResource(R.drawable.bg_uds_text_rise);
            } else {
                mUdsView.setText(udsFormat.format(uds));
                mUdsView.setBackgroundResource(R.drawable.bg_uds_text_drop);
            }
        } else {
            mUdsView.setText("0%");
            mUdsView.setBackgroundResource(R.drawable.bg_uds_text_invariant);
        }
        initChart();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView.ItemDecoration decoration = new RecyclerViewDivider.Builder(getActivity())
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setType(3)
                .setPaddingStart(16f)
                .setPaddingEnd(16f)
                .setColor(R.color.colorDivider)
                .setSize(TypedValue.COMPLEX_UNIT_PX, 1f)
                .build();
        mRecyclerView.addItemDecoration(decoration);
        // Starts with no rows; showQuotes supplies them.
        quoteAdapter = new MarketQuoteLatestAdapter(null);
        quoteAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Passes the tapped quote's id and the constant 1 to the quote detail screen.
            QuoteDetailActivity.start(getActivity(), quoteAdapter.getItem(position).getId(), 1);
        });
        // Only the avatar child has a handler; it opens the profile of the user who posted that
        // quote.
        quoteAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_avatar:
                    UserDetailActivity.start(getActivity(), quoteAdapter.getItem(position).getUser().getId());
                    break;
            }
        });
        mRecyclerView.setAdapter(quoteAdapter);
    }

    /**
     * Sets fixed chart styling once; data is attached later in drawChart. Zoom on both axes is
     * off, and the right axis and legend are hidden.
     */
    private void initChart() {
        mLineChart.setNoDataText(getString(R.string.market_chart_data_empty));
        mLineChart.setNoDataTextColor(Color.parseColor("#1467FF"));
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setScaleYEnabled(false);
        mLineChart.setScaleXEnabled(false);
        mLineChart.getAxisRight().setEnabled(false);
        mLineChart.getLegend().setEnabled(false);
        // The extra bottom offset leaves room for the x labels, which setYOffset pushes further
        // down.
        mLineChart.setExtraOffsets(0f, 0f, 0f, 14f);
        mLineChart.setVisibleXRangeMaximum(5);
        //X轴
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setYOffset(12f);
        // X starts at 0 with a step of 1 so labels fall on whole indices, matching positions in
        // chartData.
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#a5a5a5"));
        // Maps an axis value back to a chartData index and rewrites its yyyy-MM-dd date as MM/dd,
        // e.g. month 03 day 07 becomes 03/07. A value outside the list, an empty list or an
        // unparsable date gives an empty label instead of an exception, and the cast truncates a
        // fractional value to its index.
        xAxis.setValueFormatter((value, axis) -> {
            if (chartData.size() > 0 && value >= 0 && value < chartData.size()) {
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd", Locale.getDefault());
                SimpleDateFormat parse = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                try {
                    return formatter.format(parse.parse(chartData.get((int) value).getDate()));
                } catch (ParseException e) {
                    return "";
                }
            } else {
                return "";
            }
        });
        //Y轴
        YAxis yAxis = mLineChart.getAxisLeft();
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(false);
        yAxis.setTextColor(Color.parseColor("#a5a5a5"));
        // Y starts at 0, so prices are drawn against zero and null prices, plotted as 0 in
        // drawChart, sit on the axis.
        yAxis.setAxisMinimum(0f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_chip_detail;
    }

    @Override
    protected void initData() {
        // Both loads are keyed by product name and are skipped when initView found no arguments.
        if (null != presenter) {
            presenter.loadChipDetail(productName);
            presenter.loadLatestQuotes(productName);
        }
    }

    @OnClick(R.id.tv_follow)
    public void followChip() {
        // A successful follow comes back through onFollowSuccess.
        presenter.followChip(productName);
    }

    /**
     * The switch has already toggled when the click arrives, so isChecked is the state the user
     * wants; revertWarningSwitch with code 1 flips it back.
     */
    @OnClick(R.id.switch_warning)
    public void switchWarning() {
        // 1:监测上下架(库存变化) 2:监测价格（盘主的报价变化）
        // 1:打开 2:关闭
        presenter.setChipWarning(productName, 1, mWarningSwitch.isChecked() ? 1 : 2);
    }

    /**
     * Same flow as switchWarning with type 2; revertWarningSwitch with code 2 flips this switch
     * back.
     */
    @OnClick(R.id.switch_discount_notice)
    public void switchDiscountNotice() {
        // 1:监测上下架(库存变化) 2:监测价格（盘主的报价变化）
        // 1:打开 2:关闭
        presenter.setChipWarning(productName, 2, mDiscountNoticeSwitch.isChecked() ? 1 : 2);
    }

    /**
     * Applies the loaded detail section by section, and each section is skipped when its value is
     * null. The view null checks cover a response that arrives after unbind has cleared the bound
     * views.
     */
    @Override
    public void showChipDetail(ChipDetailModel chipDetailModel) {
        // set price uds
        if (chipDetailModel.getManualPrice() != null) {
            price = chipDetailModel.getManualPrice();
            DecimalFormat decimalFormat = new DecimalFormat("¥ 0.00");
            mPriceView.setText(decimalFormat.format(price));
        }
        // Uses the same formatting rules as initListener.
        if (chipDetailModel.getManualPriceUds() != null) {
            uds = chipDetailModel.getManualPriceUds();
            if (uds != 0) {
                DecimalFormat udsFormat = new DecimalFormat("0.00%");
                if (uds > 0) {
                    mUdsView.setText("+" + udsFormat.format(uds));
                    mUdsView.setBackgroundResource(R.drawable.bg_uds_text_rise);
                } else {
                    mUdsView.setText(udsFormat.format(uds));
                    mUdsView.setBackgroundResource(R.drawable.bg_uds_text_drop);
                }
            } else {
                mUdsView.setText("0%");
                mUdsView.setBackgroundResource(R.drawable.bg_uds_text_invariant);
            }
        }
        //set packageX brand
        if (null != chipDetailModel.getPartNo()) {
            partNo = chipDetailModel.getPartNo();
            if (null != mChipInfoView) {
                // A missing package or brand falls back to the empty placeholder string, so the
                // format string always gets two values.
                String packageX = !TextUtils.isEmpty(partNo.getPackageX()) ? partNo.getPackageX() :
                        getString(R.string.empty);
                String brand = !TextUtils.isEmpty(partNo.getBrand()) ? partNo.getBrand() :
                        getString(R.string.empty);
                mChipInfoView.setText(String.format(getString(R.string.packageX_brand),
                        packageX, brand));
            }
        }
        //set warning switch
        if (chipDetailModel.getEarlyWarning() != null && mWarningSwitch != null
                && mDiscountNoticeSwitch != null) {
            ChipDetailModel.EarlyWarning earlyWarning = chipDetailModel.getEarlyWarning();
            // A value of 1 means the alert is on, and any other value leaves the switch off.
            // Setting the state from code does not send a click, so no request goes out.
            mWarningSwitch.setChecked(earlyWarning.getStockEarlyWarning() == 1);
            mDiscountNoticeSwitch.setChecked(earlyWarning.getPriceReminder() == 1);
        }
        //set follow
        if (chipDetailModel.isFollowChip() && mFollowView != null) {
            mFollowView.setEnabled(false);
            mFollowView.setText(getString(R.string.market_selected));
        }
        //set chart data
        if (chipDetailModel.getList() != null) {
            // An empty history is replaced by 15 placeholder days at price 5. They are built from
            // today backwards one day (86400000 ms) at a time: i = 0 is today and i = 14 is
            // fourteen days ago. Because drawChart sets the y maximum to 10, the flat line sits at
            // mid-height.
            if (chipDetailModel.getList().size() > 0) {
                chartData = chipDetailModel.getList();
            } else {
                noChartData = true;
                for (int i = 0; i < 15; i++) {
                    String date = TimeUtils.millis2String(System.currentTimeMillis() - (long) 86400000 * i, "yyyy-MM-dd");
                    chartData.add(new ChipDetailModel.ChartData(5d, date));
                }
            }
        }
        // Reversing puts the oldest day at x = 0 for the placeholder, which is built newest first;
        // a loaded list is reversed the same way before drawing.
        Collections.reverse(chartData);
        drawChart(chartData);
    }

    @Override
    public void showQuotes(List<Quote> quotes) {
        // An empty list leaves the quote group and the adapter as they were.
        if (!quotes.isEmpty()) {
            if (null != mQuoteLatestGroup) {
                mQuoteLatestGroup.setVisibility(View.VISIBLE);
            }
            if (null != quoteAdapter) {
                quoteAdapter.setNewData(quotes);
            }
        }
    }

    @Override
    public void revertWarningSwitch(int code) {
        // Code 1 is the stock switch and code 2 the price switch, matching the type passed to
        // setChipWarning. Flipping back restores the state from before the user's click.
        if (code == 1) {
            if (null != mWarningSwitch) {
                mWarningSwitch.setChecked(!mWarningSwitch.isChecked());
            }
        } else if (code == 2) {
            if (null != mDiscountNoticeSwitch) {
                mDiscountNoticeSwitch.setChecked(!mDiscountNoticeSwitch.isChecked());
            }
        }
    }

    @Override
    public void onFollowSuccess() {
        if (null != mFollowView) {
            mFollowView.setEnabled(false);
            mFollowView.setText(getString(R.string.market_selected));
        }
        // The event is sticky, so a subscriber that registers later still receives the refresh.
        EventBus.getDefault().postSticky(new FollowChipRefreshEvent());
    }

    /**
     * Each item becomes an entry whose x is its list index, which the x-axis formatter relies on;
     * a null price is plotted as 0.
     */
    private void drawChart(ArrayList<ChipDetailModel.ChartData> list) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (null != list.get(i).getPrice()) {
                entries.add(new Entry(i, list.get(i).getPrice().floatValue()));
            } else {
                entries.add(new Entry(i, 0));
            }
        }
        // In placeholder mode the caption is centered at half the chart's current width and a
        // third of its height, and y gets a fixed maximum of 10. Real data instead gets the price
        // marker and 30 percent space above the highest point.
        if (noChartData) {
            Description description = new Description();
            description.setText(getString(R.string.market_chart_data_empty));
            description.setTextSize(12f);
            description.setTextAlign(Paint.Align.CENTER);
            description.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_gray));
            description.setPosition(mLineChart.getWidth() / 2, mLineChart.getHeight() / 3);
            mLineChart.setDescription(description);
            mLineChart.getAxisLeft().setAxisMaximum(10f);
        } else {
            XYMarkerView mv = new XYMarkerView(getContext());
            mv.setChartView(mLineChart);
            mLineChart.setMarker(mv);
            mLineChart.getAxisLeft().setSpaceTop(30f);
        }
        if (!entries.isEmpty()) {
            LineDataSet lineDataSet = new LineDataSet(entries, "");
            lineDataSet.setLineWidth(2f);
            int color = Color.parseColor("#4e68ff");
            lineDataSet.setColors(color);
            lineDataSet.setDrawFilled(!noChartData);
            lineDataSet.setDrawValues(false);
            // A single entry cannot form a line, so it is drawn as a small dot; two or more
            // entries draw only the curve.
            if (entries.size() > 1) {
                lineDataSet.setDrawCircles(false);
            } else {
                lineDataSet.setDrawCircles(true);
                lineDataSet.setCircleRadius(2f);
                lineDataSet.setCircleColor(Color.parseColor("#4e68ff"));
            }
            lineDataSet.setDrawCircleHole(false);
            lineDataSet.setDrawVerticalHighlightIndicator(false);
            lineDataSet.setDrawHorizontalHighlightIndicator(false);
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.chart_fade_blue));
            lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            LineData lineData = new LineData(lineDataSet);
            mLineChart.setData(lineData);
            mLineChart.invalidate();
        }
    }

    @OnClick(R.id.iv_view_pdf)
    public void viewPDF() {
        // Opens the in-app browser, titled with the product name, on a datasheet search for it;
        // Uri.encode escapes characters such as spaces or slashes in the part number.
        BrowserActivity.start(getActivity(), productName, "https://www.alldatasheet.com/view.jsp" +
                "?Searchword=" + Uri.encode(productName));
    }

    @OnClick(R.id.tv_inquiry)
    public void inquiry() {
        // Prefills a single inquiry with the part number and, once the detail has loaded, its
        // package and brand.
        Material material = new Material();
        material.setPartNo(productName);
        if (null != partNo) {
            material.setPackageX(partNo.getPackageX());
            material.setBrand(partNo.getBrand());
        }
        InquiryMakeSingleActivity.start(getContext(), material);
    }

    /**
     * Popup shown on a touched chart point, with the price label above a dot and a connecting
     * line.
     */
    private class XYMarkerView extends MarkerView {

        private TextView contentView;
        private ImageView pointView;
        private View pointLineView;

        public XYMarkerView(Context context) {
            super(context, R.layout.custom_marker_view);
            contentView = findViewById(R.id.tv_content);
            pointView = findViewById(R.id.iv_point);
            pointLineView = findViewById(R.id.v_point_line);
        }

        // callbacks everytime the MarkerView is redrawn, can be used to update the
        // content (user-interface)
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // The float y goes through its decimal string so the double keeps the short value,
            // e.g. 0.1f gives 0.1 rather than 0.10000000149011612.
            contentView.setText(UIUtils.formatPrice(new BigDecimal(String.valueOf(e.getY())).doubleValue()));
            // h is the point's pixel distance from the top of the chart. When it exceeds the label
            // and dot heights, the line takes the remaining gap, e.g. h = 300 with a label of 60
            // and a dot of 20 gives a 220 px line. A point closer to the top keeps the previous
            // line height.
            float h = highlight.getYPx();
            float hh = contentView.getHeight() + pointView.getHeight();
            if (h > hh) {
                ViewGroup.LayoutParams pointLineParams = pointLineView.getLayoutParams();
                pointLineParams.height = (int) (h - hh);
                pointLineView.setLayoutParams(pointLineParams);
            }
            // super is called after the height change so the marker is measured and laid out with
            // the new line height.
            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Shifts the marker left by half its width and up by its full height, so its bottom
            // center sits on the touched point.
            return new MPPointF(-(getWidth() / 2), -getHeight());
        }
    }
}
