/*
 * Wires MineFragment's layout to the fragment. The constructor finds each required view under the
 * given root and stores the views the fragment declares as fields in those fields. It attaches
 * debounced click listeners that call the fragment's handler methods, and it keeps each clickable
 * view in a private field. unbind reverses this: it nulls the fragment's view fields, detaches
 * every listener and refuses a second call. Any id absent from the layout makes the constructor
 * fail, with the quoted field or method name in the error text.
 */
package com.dorbelia.mvp.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.dorbelia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener; the fragment never
   * reads these references.
   */
  private View viewUserAvatar;

  private View viewChangeName;

  private View viewSetting;

  private View viewChangeCover;

  private View viewInquiryCount;

  private View viewQuoteCount;

  private View viewMaterialCount;

  private View viewUserProfile;

  private View viewTableRowCompany;

  private View viewTableRowPosition;

  private View viewTableRowPhone;

  private View viewTableRowEmail;

  private View viewGoAuth;

  private View viewEditProfile;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and a click target. It is found once as a plain View, then cast
    // for the field, and the same View receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'mAvatarView' and method 'modAvatar'");
    target.mAvatarView = Utils.castView(view, R.id.iv_user_avatar, "field 'mAvatarView'", CircleImageView.class);
    viewUserAvatar = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread re-enables
    // them, so a quick double tap opens the target screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modAvatar();
      }
    });
    // Views bound only as fields are looked up and type-checked in one call, so a wrong widget
    // type fails here rather than at first use.
    target.mUserCover = Utils.findRequiredViewAsType(source, R.id.iv_user_cover, "field 'mUserCover'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mNameView'", TextView.class);
    target.mInquiryCountView = Utils.findRequiredViewAsType(source, R.id.tv_inquiry_count, "field 'mInquiryCountView'", TextView.class);
    target.mQuoteCountView = Utils.findRequiredViewAsType(source, R.id.tv_quote_count, "field 'mQuoteCountView'", TextView.class);
    target.mMaterialCountView = Utils.findRequiredViewAsType(source, R.id.tv_material_count, "field 'mMaterialCountView'", TextView.class);
    target.mAuthEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_auth_empty, "field 'mAuthEmptyLayout'", LinearLayout.class);
    target.mCerLayout = Utils.findRequiredViewAsType(source, R.id.fl_certification, "field 'mCerLayout'", FlexboxLayout.class);
    target.mQualityView = Utils.findRequiredViewAsType(source, R.id.iv_quality, "field 'mQualityView'", ImageView.class);
    target.mFactoryView = Utils.findRequiredViewAsType(source, R.id.iv_original_factory, "field 'mFactoryView'", ImageView.class);
    target.mAgentView = Utils.findRequiredViewAsType(source, R.id.iv_agent, "field 'mAgentView'", ImageView.class);
    target.mTerminalView = Utils.findRequiredViewAsType(source, R.id.iv_terminal, "field 'mTerminalView'", ImageView.class);
    target.mCompanyView = Utils.findRequiredViewAsType(source, R.id.tv_user_company, "field 'mCompanyView'", TextView.class);
    target.mPositionView = Utils.findRequiredViewAsType(source, R.id.tv_user_position, "field 'mPositionView'", TextView.class);
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mPhoneView'", TextView.class);
    target.mEmailView = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'mEmailView'", TextView.class);
    target.mProfileEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_profile_empty, "field 'mProfileEmptyLayout'", LinearLayout.class);
    // Same pattern as the avatar: the profile text is both the mProfileView field and the
    // goEditProfile target.
    view = Utils.findRequiredView(source, R.id.tv_user_profile, "field 'mProfileView' and method 'goEditProfile'");
    target.mProfileView = Utils.castView(view, R.id.tv_user_profile, "field 'mProfileView'", TextView.class);
    viewUserProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goEditProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_name, "method 'modUserName'");
    viewChangeName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modUserName();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'goSetting'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_inquiry_count, "method 'goInquiryHistory'");
    viewInquiryCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goInquiryHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_quote_count, "method 'goQuoteHistory'");
    viewQuoteCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goQuoteHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_material_count, "method 'goMaterial'");
    viewMaterialCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goMaterial();
      }
    });
    // The four table rows each get their own listener, but all call goEditUserInfo with the
    // clicked view, whose id selects the editor code.
    view = Utils.findRequiredView(source, R.id.table_row_company, "method 'goEditUserInfo'");
    viewTableRowCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goEditUserInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.table_row_position, "method 'goEditUserInfo'");
    viewTableRowPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goEditUserInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.table_row_phone, "method 'goEditUserInfo'");
    viewTableRowPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goEditUserInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.table_row_email, "method 'goEditUserInfo'");
    viewTableRowEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goEditUserInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_cover, "method 'changeCover'");
    viewChangeCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeCover();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_auth, "method 'goAuth'");
    viewGoAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goAuth();
      }
    });
    // tv_edit_profile calls goProfile, which opens the same editor code as goEditProfile on the
    // profile text.
    view = Utils.findRequiredView(source, R.id.tv_edit_profile, "method 'goProfile'");
    viewEditProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goProfile();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the fragment's fields still be cleared after this.target is nulled.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views while the fragment itself may live on. Code that runs
    // after this must null-check them, as showCover does.
    target.mAvatarView = null;
    target.mUserCover = null;
    target.mNameView = null;
    target.mInquiryCountView = null;
    target.mQuoteCountView = null;
    target.mMaterialCountView = null;
    target.mAuthEmptyLayout = null;
    target.mCerLayout = null;
    target.mQualityView = null;
    target.mFactoryView = null;
    target.mAgentView = null;
    target.mTerminalView = null;
    target.mCompanyView = null;
    target.mPositionView = null;
    target.mPhoneView = null;
    target.mEmailView = null;
    target.mProfileEmptyLayout = null;
    target.mProfileView = null;

    // Each listener is an anonymous class holding the constructor's target, so removing it drops
    // the views' hold on the fragment.
    viewUserAvatar.setOnClickListener(null);
    viewUserAvatar = null;
    viewUserProfile.setOnClickListener(null);
    viewUserProfile = null;
    viewChangeName.setOnClickListener(null);
    viewChangeName = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewInquiryCount.setOnClickListener(null);
    viewInquiryCount = null;
    viewQuoteCount.setOnClickListener(null);
    viewQuoteCount = null;
    viewMaterialCount.setOnClickListener(null);
    viewMaterialCount = null;
    viewTableRowCompany.setOnClickListener(null);
    viewTableRowCompany = null;
    viewTableRowPosition.setOnClickListener(null);
    viewTableRowPosition = null;
    viewTableRowPhone.setOnClickListener(null);
    viewTableRowPhone = null;
    viewTableRowEmail.setOnClickListener(null);
    viewTableRowEmail = null;
    viewChangeCover.setOnClickListener(null);
    viewChangeCover = null;
    viewGoAuth.setOnClickListener(null);
    viewGoAuth = null;
    viewEditProfile.setOnClickListener(null);
    viewEditProfile = null;
  }
}
