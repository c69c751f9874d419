/*
 * Wires UserDetailFragment's ButterKnife fields and click handlers to the views of its inflated
 * layout. The constructor looks up each required view by id in source and casts it to the field's
 * type. For the five clickable views it also keeps a reference and installs a
 * DebouncingOnClickListener that calls the matching fragment method. unbind undoes all of this: it
 * clears the fragment's view fields, detaches the listeners and drops every held reference. It may
 * only be called once.
 */
package com.dorbelia.mvp.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.dorbelia.R;

public class UserDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private UserDetailFragment target;

  /**
   * Held only so that unbind can remove this view's listener; the other four View fields serve the
   * same purpose.
   */
  private View avatarView;

  private View coverView;

  private View rejectInquiryView;

  private View rejectQuoteView;

  private View backView;

  @UiThread
  public UserDetailFragment_ViewBinding(final UserDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found in source, and the description string goes
    // into that exception's message.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'mAvatarView' and method 'viewAvatar'");
    // castView throws if the view is not an ImageView, naming the field in the message.
    target.mAvatarView = Utils.castView(view, R.id.iv_user_avatar, "field 'mAvatarView'", ImageView.class);
    avatarView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap runs viewAvatar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewAvatar(v);
      }
    });
    // Views with no click handler use the combined find-and-cast helper and keep no extra
    // reference.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mNameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_cover, "field 'mUserCover' and method 'viewCover'");
    target.mUserCover = Utils.castView(view, R.id.iv_user_cover, "field 'mUserCover'", ImageView.class);
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewCover(v);
      }
    });
    target.mInquiryCountView = Utils.findRequiredViewAsType(source, R.id.tv_inquiry_count, "field 'mInquiryCountView'", TextView.class);
    target.mQuoteCountView = Utils.findRequiredViewAsType(source, R.id.tv_quote_count, "field 'mQuoteCountView'", TextView.class);
    target.mMaterialCountView = Utils.findRequiredViewAsType(source, R.id.tv_material_count, "field 'mMaterialCountView'", TextView.class);
    target.mCompanyView = Utils.findRequiredViewAsType(source, R.id.tv_user_company, "field 'mCompanyView'", TextView.class);
    target.mPositionView = Utils.findRequiredViewAsType(source, R.id.tv_user_position, "field 'mPositionView'", TextView.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mPhoneView'", TextView.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'mEmailView'", TextView.class);
    target.mAuthEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_auth_empty, "field 'mAuthEmptyLayout'", LinearLayout.class);
    target.mCerLayout = Utils.findRequiredViewAsType(source, R.id.fl_certification, "field 'mCerLayout'", FlexboxLayout.class);
    target.mQualityView = Utils.findRequiredViewAsType(source, R.id.iv_quality, "field 'mQualityView'", ImageView.class);
    target.mFactoryView = Utils.findRequiredViewAsType(source, R.id.iv_original_factory, "field 'mFactoryView'", ImageView.class);
    target.mAgentView = Utils.findRequiredViewAsType(source, R.id.iv_agent, "field 'mAgentView'", ImageView.class);
    target.mTerminalView = Utils.findRequiredViewAsType(source, R.id.iv_terminal, "field 'mTerminalView'", ImageView.class);
    target.mProfileView = Utils.findRequiredViewAsType(source, R.id.tv_user_profile, "field 'mProfileView'", TextView.class);
    // The click delegates without passing the view; rejectQuote reads the toggled state from
    // mRejectQuoteView itself.
    view = Utils.findRequiredView(source, R.id.switch_quote, "field 'mRejectQuoteView' and method 'rejectQuote'");
    target.mRejectQuoteView = Utils.castView(view, R.id.switch_quote, "field 'mRejectQuoteView'", SwitchCompat.class);
    rejectQuoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rejectQuote();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_inquiry, "field 'mRejectInquiryView' and method 'rejectInquiry'");
    target.mRejectInquiryView = Utils.castView(view, R.id.switch_inquiry, "field 'mRejectInquiryView'", SwitchCompat.class);
    rejectInquiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rejectInquiry();
      }
    });
    // The back button has no field in the fragment, so only the listener's view reference is kept.
    view = Utils.findRequiredView(source, R.id.iv_mine_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailFragment target = this.target;
    // A second unbind fails fast instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the check above.
    this.target = null;

    // Nulling the view fields stops the fragment from holding its view hierarchy; fragment code
    // that touches them after unbind gets null.
    target.mAvatarView = null;
    target.mNameView = null;
    target.mUserCover = null;
    target.mInquiryCountView = null;
    target.mQuoteCountView = null;
    target.mMaterialCountView = null;
    target.mCompanyView = null;
    target.mPositionView = null;
    target.mPhoneView = null;
    target.mEmailView = null;
    target.mAuthEmptyLayout = null;
    target.mCerLayout = null;
    target.mQualityView = null;
    target.mFactoryView = null;
    target.mAgentView = null;
    target.mTerminalView = null;
    target.mProfileView = null;
    target.mRejectQuoteView = null;
    target.mRejectInquiryView = null;

    // Removing each listener breaks the link from the view back to the fragment that the anonymous
    // listener holds through target.
    avatarView.setOnClickListener(null);
    avatarView = null;
    coverView.setOnClickListener(null);
    coverView = null;
    rejectQuoteView.setOnClickListener(null);
    rejectQuoteView = null;
    rejectInquiryView.setOnClickListener(null);
    rejectInquiryView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
