/*
 * Connects QAMineFragment's six display fields to the views with matching ids. It also sends taps
 * on six clickable views to the fragment's handlers: the withdraw and history links and the
 * answered, adopted, created and joined panels. Every handler is wrapped in
 * DebouncingOnClickListener, so a second tap that follows too closely is ignored and cannot open
 * the same screen twice. unbind clears the display fields, removes all six listeners and drops the
 * view references. Calling unbind a second time throws IllegalStateException.
 */
package com.dorbelia.mvp.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class QAMineFragment_ViewBinding implements Unbinder {
  private QAMineFragment target;

  /**
   * These six views are kept only so unbind can remove their listeners; the fragment itself holds
   * no reference to them.
   */
  private View extractMoneyView;
  private View extractHistoryView;
  private View answeredLayout;
  private View adoptedLayout;
  private View createdLayout;
  private View joinedLayout;

  @UiThread
  public QAMineFragment_ViewBinding(final QAMineFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, naming the field in
    // the error.
    target.mBalanceView = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mBalanceView'", TextView.class);
    target.mIncomeView = Utils.findRequiredViewAsType(source, R.id.tv_cumulative_income, "field 'mIncomeView'", TextView.class);
    target.mAnsweredCountView = Utils.findRequiredViewAsType(source, R.id.tv_answered_count, "field 'mAnsweredCountView'", TextView.class);
    target.mAdoptedCountView = Utils.findRequiredViewAsType(source, R.id.tv_adopted_count, "field 'mAdoptedCountView'", TextView.class);
    target.mCreatedCountView = Utils.findRequiredViewAsType(source, R.id.tv_created_count, "field 'mCreatedCountView'", TextView.class);
    target.mJoinedCountView = Utils.findRequiredViewAsType(source, R.id.tv_joined_count, "field 'mJoinedCountView'", TextView.class);
    // findRequiredView throws if the id is missing, and the quoted method name says which handler
    // could not be bound.
    extractMoneyView = Utils.findRequiredView(source, R.id.tv_extract_money, "method 'enterExtractMoney'");
    extractMoneyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.enterExtractMoney();
      }
    });
    extractHistoryView = Utils.findRequiredView(source, R.id.tv_extract_history, "method 'enterExtractHistory'");
    extractHistoryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.enterExtractHistory();
      }
    });
    // The four panels each call their own handler, and each handler opens the reward list with a
    // different key.
    answeredLayout = Utils.findRequiredView(source, R.id.fl_answered_layout, "method 'viewAnswerReward'");
    answeredLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.viewAnswerReward();
      }
    });
    adoptedLayout = Utils.findRequiredView(source, R.id.fl_adopted_layout, "method 'viewAdoptedReward'");
    adoptedLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.viewAdoptedReward();
      }
    });
    createdLayout = Utils.findRequiredView(source, R.id.fl_created_layout, "method 'viewCreatedReward'");
    createdLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.viewCreatedReward();
      }
    });
    joinedLayout = Utils.findRequiredView(source, R.id.fl_joined_layout, "method 'viewJoinedReward'");
    joinedLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.viewJoinedReward();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QAMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before anything else, so a repeated unbind fails on the null check
    // above.
    this.target = null;

    target.mBalanceView = null;
    target.mIncomeView = null;
    target.mAnsweredCountView = null;
    target.mAdoptedCountView = null;
    target.mCreatedCountView = null;
    target.mJoinedCountView = null;

    // Removing each listener drops its reference to the fragment, so a tap after unbind cannot
    // reach a fragment whose fields are now null.
    extractMoneyView.setOnClickListener(null);
    extractMoneyView = null;
    extractHistoryView.setOnClickListener(null);
    extractHistoryView = null;
    answeredLayout.setOnClickListener(null);
    answeredLayout = null;
    adoptedLayout.setOnClickListener(null);
    adoptedLayout = null;
    createdLayout.setOnClickListener(null);
    createdLayout = null;
    joinedLayout.setOnClickListener(null);
    joinedLayout = null;
  }
}
