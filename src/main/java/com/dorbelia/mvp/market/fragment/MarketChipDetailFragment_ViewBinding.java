/*
 * Connects MarketChipDetailFragment to its inflated layout. The constructor looks up each view the
 * fragment needs by id and stores it in the fragment's fields. It fails with a message naming the
 * field or method if a view is missing or of the wrong type. Five views also get click listeners
 * that forward to followChip, switchWarning, switchDiscountNotice, viewPDF and inquiry. unbind
 * reverses all of this, clearing the fragment's view fields and the listeners, which is why the
 * fragment's callbacks check those fields for null.
 */
package com.dorbelia.mvp.market.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.dorbelia.R;

public class MarketChipDetailFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null the fragment's fields; cleared on the first unbind so a second call is
   * detected.
   */
  private MarketChipDetailFragment target;

  /**
   * Each clickable view is remembered so unbind can detach its listener.
   */
  private View followClickView;

  private View warningSwitchClickView;

  private View discountNoticeSwitchClickView;

  private View viewPdfClickView;

  private View inquiryClickView;

  @UiThread
  public MarketChipDetailFragment_ViewBinding(final MarketChipDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mProNameView = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'mProNameView'", TextView.class);
    target.mChipInfoView = Utils.findRequiredViewAsType(source, R.id.tv_chip_info, "field 'mChipInfoView'", TextView.class);
    // tv_follow is both a field and a click target, so it is found once, cast to TextView and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mFollowView' and method 'followChip'");
    target.mFollowView = Utils.castView(view, R.id.tv_follow, "field 'mFollowView'", TextView.class);
    followClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // sends one follow request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.followChip();
      }
    });
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.tv_chip_price, "field 'mPriceView'", TextView.class);
    target.mUdsView = Utils.findRequiredViewAsType(source, R.id.tv_uds, "field 'mUdsView'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    target.mQuoteLatestGroup = Utils.findRequiredViewAsType(source, R.id.group_quote_latest, "field 'mQuoteLatestGroup'", Group.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_quote_lasted, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.switch_warning, "field 'mWarningSwitch' and method 'switchWarning'");
    target.mWarningSwitch = Utils.castView(view, R.id.switch_warning, "field 'mWarningSwitch'", SwitchCompat.class);
    warningSwitchClickView = view;
    // The switch toggles itself before this listener runs, so switchWarning reads the new checked
    // state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchWarning();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_discount_notice, "field 'mDiscountNoticeSwitch' and method 'switchDiscountNotice'");
    target.mDiscountNoticeSwitch = Utils.castView(view, R.id.switch_discount_notice, "field 'mDiscountNoticeSwitch'", SwitchCompat.class);
    discountNoticeSwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchDiscountNotice();
      }
    });
    // iv_view_pdf and tv_inquiry have no field in the fragment; only their click targets are kept.
    view = Utils.findRequiredView(source, R.id.iv_view_pdf, "method 'viewPDF'");
    viewPdfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewPDF();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inquiry, "method 'inquiry'");
    inquiryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inquiry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketChipDetailFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProNameView = null;
    target.mChipInfoView = null;
    target.mFollowView = null;
    target.mPriceView = null;
    target.mUdsView = null;
    target.mLineChart = null;
    target.mQuoteLatestGroup = null;
    target.mRecyclerView = null;
    target.mWarningSwitch = null;
    target.mDiscountNoticeSwitch = null;

    // Removing the listeners stops the views from holding a reference to the fragment.
    followClickView.setOnClickListener(null);
    followClickView = null;
    warningSwitchClickView.setOnClickListener(null);
    warningSwitchClickView = null;
    discountNoticeSwitchClickView.setOnClickListener(null);
    discountNoticeSwitchClickView = null;
    viewPdfClickView.setOnClickListener(null);
    viewPdfClickView = null;
    inquiryClickView.setOnClickListener(null);
    inquiryClickView = null;
  }
}
