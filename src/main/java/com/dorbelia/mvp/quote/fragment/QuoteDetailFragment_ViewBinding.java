/*
 * Connects QuoteDetailFragment to its inflated layout through ButterKnife. The constructor finds
 * each required view by id, stores it in the fragment's package-visible fields and attaches click
 * listeners that call the fragment's handlers. Four of those views are also kept here so unbind
 * can detach their listeners. unbind then nulls every field, which is the state the fragment's
 * show methods test for before touching views.
 */
package com.dorbelia.mvp.quote.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class QuoteDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; it doubles as the flag that makes a second
   * unbind fail.
   */
  private QuoteDetailFragment target;

  /**
   * This and the next three click views are held only so unbind can remove their listeners.
   */
  private View avatarClickView;

  private View quoteAvatarClickView;

  private View phoneClickView;

  private View contactClickView;

  @UiThread
  public QuoteDetailFragment_ViewBinding(final QuoteDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent from the layout, so a
    // view renamed in the XML fails here at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'mAvatarView' and method 'goInquiryUserDetail'");
    target.mAvatarView = Utils.castView(view, R.id.iv_user_avatar, "field 'mAvatarView'", ImageView.class);
    avatarClickView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread has
    // moved on, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goInquiryUserDetail();
      }
    });
    // Display-only views use one combined find-and-cast call, since no listener needs the raw
    // view.
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", TextView.class);
    target.mPartNoView = Utils.findRequiredViewAsType(source, R.id.tv_part_no, "field 'mPartNoView'", TextView.class);
    target.mBrandView = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mBrandView'", TextView.class);
    target.mPackageView = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'mPackageView'", TextView.class);
    target.mQuantityView = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'mQuantityView'", TextView.class);
    target.mNotesView = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'mNotesView'", TextView.class);
    target.mQuoteCompanyView = Utils.findRequiredViewAsType(source, R.id.tv_quote_company, "field 'mQuoteCompanyView'", TextView.class);
    target.mQuotePriceView = Utils.findRequiredViewAsType(source, R.id.tv_quote_price, "field 'mQuotePriceView'", TextView.class);
    target.mQuoteTimeView = Utils.findRequiredViewAsType(source, R.id.tv_quote_time, "field 'mQuoteTimeView'", TextView.class);
    target.mQuoteTypeView = Utils.findRequiredViewAsType(source, R.id.tv_quote_type, "field 'mQuoteTypeView'", TextView.class);
    target.mQuoteQuantityView = Utils.findRequiredViewAsType(source, R.id.tv_quote_quantity, "field 'mQuoteQuantityView'", TextView.class);
    target.mQuoteNotesView = Utils.findRequiredViewAsType(source, R.id.tv_quote_notes, "field 'mQuoteNotesView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_quote_avatar, "field 'mQuoteAvatarView' and method 'goQuoteUserDetail'");
    target.mQuoteAvatarView = Utils.castView(view, R.id.iv_quote_avatar, "field 'mQuoteAvatarView'", ImageView.class);
    quoteAvatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goQuoteUserDetail();
      }
    });
    target.mQuoteNameView = Utils.findRequiredViewAsType(source, R.id.tv_quote_name, "field 'mQuoteNameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_quote_phone, "field 'mQuotePhoneView' and method 'callPhone'");
    target.mQuotePhoneView = Utils.castView(view, R.id.tv_quote_phone, "field 'mQuotePhoneView'", TextView.class);
    phoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callPhone();
      }
    });
    target.mContactLayout = Utils.findRequiredViewAsType(source, R.id.ll_contact_layout, "field 'mContactLayout'", LinearLayout.class);
    // The contact button has a handler but no field in the fragment, so its view is held only in
    // contactClickView.
    view = Utils.findRequiredView(source, R.id.tv_contact, "method 'contact'");
    contactClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.contact();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuoteDetailFragment target = this.target;
    // A second unbind throws here instead of failing on the already-null click views below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After these assignments the fragment's views read null, which showInquiry and showQuote
    // check.
    target.mAvatarView = null;
    target.mTimeView = null;
    target.mPartNoView = null;
    target.mBrandView = null;
    target.mPackageView = null;
    target.mQuantityView = null;
    target.mNotesView = null;
    target.mQuoteCompanyView = null;
    target.mQuotePriceView = null;
    target.mQuoteTimeView = null;
    target.mQuoteTypeView = null;
    target.mQuoteQuantityView = null;
    target.mQuoteNotesView = null;
    target.mQuoteAvatarView = null;
    target.mQuoteNameView = null;
    target.mQuotePhoneView = null;
    target.mContactLayout = null;

    // Removing the listeners drops each view's reference to the fragment through its anonymous
    // listener.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    quoteAvatarClickView.setOnClickListener(null);
    quoteAvatarClickView = null;
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
    contactClickView.setOnClickListener(null);
    contactClickView = null;
  }
}
