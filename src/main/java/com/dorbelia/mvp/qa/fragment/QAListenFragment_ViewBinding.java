/*
 * Connects QAListenFragment's eight view fields to the views with matching ids and sends taps on
 * btn_pay_post to payForListen through a debouncing listener. A quick second tap is therefore
 * ignored and cannot place a second order. unbind clears all eight fields and removes the
 * listener. It throws if it is called again after that.
 */
package com.dorbelia.mvp.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class QAListenFragment_ViewBinding implements Unbinder {
  private QAListenFragment target;

  private View payView;

  /**
   * target is final so the anonymous click listener can call payForListen on it.
   */
  @UiThread
  public QAListenFragment_ViewBinding(final QAListenFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, and names the field in
    // the error.
    target.mRewardPriceView = Utils.findRequiredViewAsType(source, R.id.tv_reward_price, "field 'mRewardPriceView'", TextView.class);
    target.mAnswerCountView = Utils.findRequiredViewAsType(source, R.id.tv_answer_count, "field 'mAnswerCountView'", TextView.class);
    target.mListenerCountView = Utils.findRequiredViewAsType(source, R.id.tv_listener_count, "field 'mListenerCountView'", TextView.class);
    target.mHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mHeaderTitle'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarView'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mCreatedAtView = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'mCreatedAtView'", TextView.class);
    target.mQuestionContentView = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'mQuestionContentView'", TextView.class);
    // The pay button itself is not a field of the fragment; it is kept here only so unbind can
    // remove its listener.
    payView = Utils.findRequiredView(source, R.id.btn_pay_post, "method 'payForListen'");
    payView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.payForListen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QAListenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared first, a second unbind fails on the null check above instead of clearing
    // fields twice.
    this.target = null;

    target.mRewardPriceView = null;
    target.mAnswerCountView = null;
    target.mListenerCountView = null;
    target.mHeaderTitle = null;
    target.mAvatarView = null;
    target.mUserName = null;
    target.mCreatedAtView = null;
    target.mQuestionContentView = null;

    // Removing the listener stops a late tap from calling payForListen after the fields are
    // cleared.
    payView.setOnClickListener(null);
    payView = null;
  }
}
