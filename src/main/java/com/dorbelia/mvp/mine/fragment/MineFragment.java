/*
 * Shows the profile page for the user held by MPApplication.account: avatar, cover, name, counts,
 * contact fields, profile text and certification icons. Taps lead to edit, history, settings and
 * auth screens. initView takes the cached user and creates the presenter. initListener renders
 * that user, and it runs again whenever showUserInfo or a sticky UserInfoRefreshEvent supplies a
 * newer one. Avatar and cover changes go through a pick-or-capture dialog, a camera permission
 * request when needed, and PicCrop, ending in onPhotoUpdated, which hands the file to the
 * presenter. EventBus events arrive only between onStart and onStop.
 */
package com.dorbelia.mvp.mine.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.dorbelia.MPApplication;
import com.dorbelia.DorbeLiaConfig;
import com.dorbelia.R;
import com.dorbelia.base.LazyLoadFragment;
import com.dorbelia.bean.User;
import com.dorbelia.bean.UserProperty;
import com.dorbelia.event.AvatarRefreshEvent;
import com.dorbelia.event.NetworkStatusEvent;
import com.dorbelia.event.UserInfoRefreshEvent;
import com.dorbelia.mvp.inquiry.activity.InquiryListActivity;
import com.dorbelia.mvp.main.activity.BrowserActivity;
import com.dorbelia.mvp.material.activity.MaterialActivity;
import com.dorbelia.mvp.mine.MineContract;
import com.dorbelia.mvp.mine.activity.MineModInfoActivity;
import com.dorbelia.mvp.mine.activity.MineSettingActivity;
import com.dorbelia.mvp.mine.presenter.MinePresenter;
import com.dorbelia.mvp.quote.activity.QuoteListActivity;
import com.dorbelia.utils.PicCrop;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MineFragment extends LazyLoadFragment
    implements MineContract.MineView, PicCrop.UpdateCallback, EasyPermissions.PermissionCallbacks {

  @BindView(R.id.iv_user_avatar)
  CircleImageView mAvatarView;
  @BindView(R.id.iv_user_cover)
  ImageView mUserCover;
  @BindView(R.id.tv_user_name)
  TextView mNameView;
  @BindView(R.id.tv_inquiry_count)
  TextView mInquiryCountView;
  @BindView(R.id.tv_quote_count)
  TextView mQuoteCountView;
  @BindView(R.id.tv_material_count)
  TextView mMaterialCountView;
  @BindView(R.id.ll_auth_empty)
  LinearLayout mAuthEmptyLayout;
  @BindView(R.id.fl_certification)
  FlexboxLayout mCerLayout;
  @BindView(R.id.iv_quality)
  ImageView mQualityView;
  @BindView(R.id.iv_original_factory)
  ImageView mFactoryView;
  @BindView(R.id.iv_agent)
  ImageView mAgentView;
  @BindView(R.id.iv_terminal)
  ImageView mTerminalView;

  @BindView(R.id.tv_user_company)
  TextView mCompanyView;
  @BindView(R.id.tv_user_position)
  TextView mPositionView;
  @BindView(R.id.tv_user_phone)
  TextView mPhoneView;
  @BindView(R.id.tv_user_email)
  TextView mEmailView;

  @BindView(R.id.ll_profile_empty)
  LinearLayout mProfileEmptyLayout;
  @BindView(R.id.tv_user_profile)
  TextView mProfileView;

  /**
   * Created in initView and used by initData, onPhotoUpdated and networkStatusEvent.
   */
  private MineContract.MinePresenter presenter;
  /**
   * The user whose data initListener renders. showUserInfo and refreshUserInfo replace it outright
   * before each re-render.
   */
  private User user;

  /**
   * Sets an empty arguments bundle; the fragment reads no arguments and takes its user from
   * MPApplication.account instead.
   */
  public static MineFragment newInstance() {
    Bundle args = new Bundle();
    MineFragment fragment = new MineFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_mine;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registering here delivers any sticky refresh or network event posted while the fragment was
    // stopped. Each handler removes its event, so the next onStart does not replay it.
    EventBus.getDefault().register(this);
    // PicCrop keeps one callback; the personal info page may have taken it since initView.
    PicCrop.setUpdateCallback(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    // Pairs with the register in onStart; while stopped, only events kept as sticky reach the
    // fragment, and they do so on the next start.
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void initView() {
    // Reads the cached user so initListener has data to show before the presenter's loadUserInfo
    // answers through showUserInfo.
    user = MPApplication.account.getUser();

    presenter = new MinePresenter(this);
    PicCrop.setUpdateCallback(this);
  }

  /**
   * Despite its name, this renders user into the views rather than adding listeners, and it needs
   * user to be non-null. Each visibility is set explicitly in both branches, so rerunning with a
   * user who has fewer fields or certifications clears what an earlier run showed.
   */
  @Override
  protected void initListener() {
    String empty = getString(R.string.mine_empty);
    String name = user.getScreenName();
    // Missing text fields fall back to the mine_empty string, which updateTextColor later
    // recognises. For example, an empty position shows the placeholder in text_color_gray.
    String position = TextUtils.isEmpty(user.getPosition()) ? empty : user.getPosition();
    String company = TextUtils.isEmpty(user.getCompany()) ? empty : user.getCompany();
    // Counts fall back to "0" instead of the placeholder, so an empty inquiry count reads 0 and is
    // never passed to updateTextColor.
    String inquiryCount = TextUtils.isEmpty(user.getInquiryCount()) ? "0" : user.getInquiryCount();
    String quoteCount = TextUtils.isEmpty(user.getQuoteCount()) ? "0" : user.getQuoteCount();
    String materialCount =
        TextUtils.isEmpty(user.getMaterialCount()) ? "0" : user.getMaterialCount();
    String phone = TextUtils.isEmpty(user.getPhoneNumber()) ? empty : user.getPhoneNumber();
    String email = TextUtils.isEmpty(user.getEmail()) ? empty : user.getEmail();
    // Name and profile get no placeholder; an empty profile instead swaps in mProfileEmptyLayout
    // below.
    String profile = user.getPersonalMessage();

    // The cover loads with Glide's defaults, while the avatar uses the shared
    // MPApplication.requestOptions, the same options refreshAvatarEvent applies.
    Glide.with(this).load(user.getCover()).into(mUserCover);
    Glide.with(this)
        .load(user.getAvatar())
        .apply(MPApplication.requestOptions)
        .into(mAvatarView);

    mNameView.setText(name);
    mInquiryCountView.setText(inquiryCount);
    mQuoteCountView.setText(quoteCount);
    mMaterialCountView.setText(materialCount);

    mPositionView.setText(position);
    mCompanyView.setText(company);
    mPhoneView.setText(phone);
    mEmailView.setText(email);

    // This must follow the placeholder choice above, because the colour is decided by comparing
    // the final text with mine_empty.
    updateTextColor(mPositionView, position);
    updateTextColor(mCompanyView, company);
    updateTextColor(mPhoneView, phone);
    updateTextColor(mEmailView,email);

    mProfileView.setText(profile);

    // Exactly one of mProfileEmptyLayout and mProfileView ends up visible.
    if (TextUtils.isEmpty(profile)) {
      mProfileEmptyLayout.setVisibility(View.VISIBLE);
      mProfileView.setVisibility(View.GONE);
    } else {
      mProfileEmptyLayout.setVisibility(View.GONE);
      mProfileView.setVisibility(View.VISIBLE);
    }

    // A null property or an empty certification list shows the empty-auth layout. Otherwise the
    // icon row is shown and each icon decides its own visibility.
    if (user.getProperty() != null && user.getProperty().getCertification().size() > 0) {
      mAuthEmptyLayout.setVisibility(View.GONE);
      mCerLayout.setVisibility(View.VISIBLE);

      // Types are matched by exact string against the four values below. A type with any other
      // wording shows nothing. For example, a list holding only "代理认证" hides the other three icons
      // and shows mAgentView.
      List<UserProperty.Certification> certificationList = user.getProperty().getCertification();
      // Collecting the types first lets each icon test membership once. Duplicate types are
      // harmless because only contains is used.
      List<String> types = new ArrayList<>();
      for (UserProperty.Certification cer : certificationList) {
        types.add(cer.getType());
      }

      /**
       * types: 原厂认证、代理认证、品质认证、终端认证
       */
      if (!types.contains("品质认证")) {
        mQualityView.setVisibility(View.GONE);
      } else {
        mQualityView.setVisibility(View.VISIBLE);
      }
      if (!types.contains("原厂认证")) {
        mFactoryView.setVisibility(View.GONE);
      } else {
        mFactoryView.setVisibility(View.VISIBLE);
      }
      if (!types.contains("代理认证")) {
        mAgentView.setVisibility(View.GONE);
      } else {
        mAgentView.setVisibility(View.VISIBLE);
      }
      if (!types.contains("终端认证")) {
        mTerminalView.setVisibility(View.GONE);
      } else {
        mTerminalView.setVisibility(View.VISIBLE);
      }
    } else {
      mAuthEmptyLayout.setVisibility(View.VISIBLE);
      mCerLayout.setVisibility(View.GONE);
    }
  }

  @Override
  protected void initData() {
    presenter.loadUserInfo();
  }

  /**
   * 根据 TextView 是否 empty 换字体颜色
   *
   * @param textView TextView 控件
   * @param text 文本内容
   */
  private void updateTextColor(TextView textView, String text) {
    // The test is equality with the placeholder. Real data that matches the mine_empty text is
    // grayed too, and a null text gets black.
    if (getString(R.string.mine_empty).equals(text)) {
      textView.setTextColor(getResources().getColor(R.color.text_color_gray));
    } else {
      textView.setTextColor(getResources().getColor(R.color.text_color_black));
    }
  }

  /**
   * Offers the choicePhoto list and uses PicCrop type 0, the value onPhotoUpdated sends to
   * uploadAvatar.
   */
  @OnClick(R.id.iv_user_avatar)
  public void modAvatar() {
    new MaterialDialog.Builder(getActivity())
        .items(R.array.choicePhoto)
        .itemsCallback(new MaterialDialog.ListCallback() {
          @Override
          public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
            // Position 0 picks an existing image and position 1 captures with the camera; any
            // other position does nothing.
            switch (position) {
              case 0:
                PicCrop.pickImageWithType(getActivity(), 0);
                break;

              case 1:
                // Without the camera permission, request code 0 is used so that
                // onPermissionsGranted can resume the avatar capture with type 0.
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                  PicCrop.captureImageWithType(getActivity(), 0);
                } else {
                  // Ask for one permission
                  EasyPermissions.requestPermissions(MineFragment.this,
                      getString(R.string.request_permission_camera),
                      0, Manifest.permission.CAMERA);
                }
                break;
            }
          }
        })
        .show();
  }

  /**
   * 编辑用户昵称
   */
  @OnClick(R.id.iv_change_name)
  public void modUserName() {
    // Opens MineModInfoActivity with 0. The other edit entries pass 1 for position, 2 for company,
    // 3 for email and 5 for the profile.
    MineModInfoActivity.start(getActivity(), 0);
  }

  /**
   * 跳转到设置页面
   */
  @OnClick(R.id.iv_setting)
  public void goSetting() {
    MineSettingActivity.start(getActivity());
  }

  /**
   * 跳转到询单历史
   */
  @OnClick(R.id.ll_inquiry_count)
  public void goInquiryHistory() {
    InquiryListActivity.start(getContext());
  }

  /**
   * 跳转到报价历史
   */
  @OnClick(R.id.ll_quote_count)
  public void goQuoteHistory() {
    QuoteListActivity.start(getContext());
  }

  /**
   * 跳转到材料库历史
   */
  @OnClick(R.id.ll_material_count)
  public void goMaterial() {
    MaterialActivity.start(getContext());
  }

  /**
   * 编辑用户个人信息
   */
  @OnClick({R.id.table_row_company, R.id.table_row_position, R.id.table_row_phone,
      R.id.table_row_email})
  public void goEditUserInfo(View v) {
    // The clicked row's id picks the editor code; all four rows reach this one handler through the
    // binding.
    switch (v.getId()) {
      case R.id.table_row_company:
        MineModInfoActivity.start(getActivity(), 2);
        break;

      case R.id.table_row_position:
        MineModInfoActivity.start(getActivity(), 1);
        break;

      case R.id.table_row_phone:
        // The phone row opens no editor and only shows a toast.
        ToastUtils.showShort("暂不支持修改手机号");
        break;

      case R.id.table_row_email:
        MineModInfoActivity.start(getActivity(), 3);
        break;
    }
  }

  @OnClick(R.id.tv_user_profile)
  public void goEditProfile() {
    // Uses the same code 5 as goProfile, so the profile text and tv_edit_profile open the same
    // editor.
    MineModInfoActivity.start(getActivity(), 5);
  }

  /**
   * 修改封面图
   */
  @OnClick(R.id.iv_change_cover)
  public void changeCover() {
    // Mirrors modAvatar with type and request code 1, so a camera permission granted from here
    // resumes in onPermissionsGranted as a cover capture.
    new MaterialDialog.Builder(getActivity())
        .items(R.array.choicePhoto)
        .itemsCallback(new MaterialDialog.ListCallback() {
          @Override
          public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
            switch (position) {
              case 0:
                PicCrop.pickImageWithType(getActivity(), 1);
                break;

              case 1:
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                  PicCrop.captureImageWithType(getActivity(), 1);
                } else {
                  // Ask for one permission
                  EasyPermissions.requestPermissions(MineFragment.this,
                      getString(R.string.request_permission_camera),
                      1, Manifest.permission.CAMERA);
                }
                break;
            }
          }
        })
        .show();
  }

  /**
   * 认证跳转方法
   */
  @OnClick(R.id.tv_go_auth)
  public void goAuth() {
    BrowserActivity.start(getActivity(), getString(R.string.mine_auth), DorbeLiaConfig.AUTH_URL);
  }

  @OnClick(R.id.tv_edit_profile)
  public void goProfile() {
    MineModInfoActivity.start(getActivity(), 5);
  }

  /**
   * 收到用户资料刷新事件后，刷新 MineFragment
   *
   * @param event UserInfoRefreshEvent
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void refreshUserInfo(UserInfoRefreshEvent event) {
    // Rerenders from the event's user without asking the presenter again.
    this.user = event.user;
    initListener();
    EventBus.getDefault().removeStickyEvent(event);
  }

  /**
   * 收到头像刷新事件后刷新头像
   *
   * @param event AvatarRefreshEvent
   */
  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void refreshAvatarEvent(AvatarRefreshEvent event) {
    // Shows the new avatar from the event's path at once, with the same request options as
    // initListener.
    Glide.with(this)
        .load(event.avatarPath)
        .apply(MPApplication.requestOptions)
        .into(mAvatarView);
    EventBus.getDefault().removeStickyEvent(event);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwards results to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied
    // with the same request code.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    // Some permissions have been granted
    if (requestCode == 0) {
      // Request codes equal the PicCrop types: 0 resumes the avatar capture and 1 the cover
      // capture. Other codes are ignored.
      PicCrop.captureImageWithType(getActivity(), 0);
    } else if (requestCode == 1) {
      PicCrop.captureImageWithType(getActivity(), 1);
    }
  }

  @Override
  public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    // Some permissions have been denied
    // Handle permission denials.
    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      // A permanently denied permission can no longer be requested in the app, so this dialog
      // sends the user to the app's settings.
      new AppSettingsDialog.Builder(this)
          .setTitle(getString(R.string.request_permission_denied_title))
          .setRationale(getString(R.string.request_permission_denied_rationale))
          .build()
          .show();
    } else {
      // Otherwise the denial is only reported. For example, refusing the camera from the cover
      // dialog arrives with code 1 and shows request_permission_denied.
      if (requestCode == 0 || requestCode == 1) {
        ToastUtils.showShort(getString(R.string.request_permission_denied));
      }
    }
  }

  /**
   * 回调获取更新的图片文件，并上传以便处理裁剪
   *
   * @param file 图片文件
   * @param type 裁剪类型：0: 头像， 1：封面
   */
  @Override
  public void onPhotoUpdated(File file, int type) {
    // 0 and 1 match the types that modAvatar and changeCover pass to PicCrop; any other type is
    // ignored.
    if (type == 0) {
      presenter.uploadAvatar(file);
    } else if (type == 1) {
      presenter.uploadCoverImage(file);
    }
  }

  @Override
  public void onAvatarUploaded() {
    ToastUtils.showShort(getString(R.string.mod_user_avatar_success));
  }

  @Override
  public void onAvatarUploadFailed() {
    ToastUtils.showShort(getString(R.string.mod_user_avatar_fail));
  }

  /**
   * 传入封面链接显示到封面 ImageView 上
   *
   * @param cover 封面链接
   */
  @Override
  public void showCover(String cover) {
    if (mUserCover != null) {
      Glide.with(this).load(cover).into(mUserCover);
    }
  }

  @Override
  public void onCoverUploadFailed() {
    ToastUtils.showShort(getString(R.string.mod_user_cover_fail));
  }

  @Override
  public void showUserInfo(User user) {
    // The presenter's reply to loadUserInfo; it rerenders the whole page from the returned user.
    this.user = user;
    initListener();
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void networkStatusEvent(NetworkStatusEvent event) {
    // Every NetworkStatusEvent triggers a reload, whatever it contains, since the event's fields
    // are never read.
    presenter.loadUserInfo();
    EventBus.getDefault().removeStickyEvent(event);
  }
}
