/*
 * Connects OrderDetailFragment's fields and click methods to the views of its layout. The
 * constructor looks up each required view by id, assigns the typed view to the fragment, and wires
 * the avatar and issue-quote views to goUserPage and issuesQuote through debouncing listeners.
 * unbind reverses this by clearing the fragment's view fields and removing both listeners. The two
 * click views are kept in fields so that unbind can detach them.
 */
package com.dorbelia.mvp.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  private OrderDetailFragment target;

  private View avatarClickView;

  private View issuesQuoteClickView;

  @UiThread
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    View view;
    // The avatar view is both a field and a click target, so it is looked up once and then cast to
    // ImageView. The description string names both uses in the error raised when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarView' and method 'goUserPage'");
    target.mAvatarView = Utils.castView(view, R.id.iv_avatar, "field 'mAvatarView'", ImageView.class);
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.goUserPage();
      }
    });
    target.mCompanyView = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mCompanyView'", TextView.class);
    target.mPartNoView = Utils.findRequiredViewAsType(source, R.id.tv_part_no, "field 'mPartNoView'", TextView.class);
    target.mQuantityView = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'mQuantityView'", TextView.class);
    target.mBrandView = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mBrandView'", TextView.class);
    target.mPackageView = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'mPackageView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", TextView.class);
    target.mNotesView = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'mNotesView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_issues_quote, "method 'issuesQuote'");
    issuesQuoteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.issuesQuote();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mCompanyView = null;
    target.mPartNoView = null;
    target.mQuantityView = null;
    target.mBrandView = null;
    target.mPackageView = null;
    target.mTimeView = null;
    target.mNotesView = null;

    // Removing the listeners drops the views' references to the fragment, which each anonymous
    // listener captures through target.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    issuesQuoteClickView.setOnClickListener(null);
    issuesQuoteClickView = null;
  }
}
