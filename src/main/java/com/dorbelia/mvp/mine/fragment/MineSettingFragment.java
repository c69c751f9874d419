/*
 * Builds the settings menu. Most rows open another screen, and the rest run a confirmed action in
 * place. Cache clearing and the cache size shown are local to the device. Clearing materials and
 * logging out go to the server through OkGo with a NetCallback and act only on success. A
 * successful materials clear posts a sticky MaterialCleanupEvent on EventBus, so screens that
 * register later still receive it. MineSettingFragment_ViewBinding maps each row id to one of the
 * @OnClick methods here.
 */
package com.dorbelia.mvp.mine.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dorbelia.R;
import com.dorbelia.api.NetCallback;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.constant.ApiUrls;
import com.dorbelia.event.MaterialCleanupEvent;
import com.dorbelia.mvp.login.activity.LoginActivity;
import com.dorbelia.mvp.mine.activity.MineAboutUsActivity;
import com.dorbelia.mvp.mine.activity.MineAccountSafetyActivity;
import com.dorbelia.mvp.mine.activity.MineBlacklistActivity;
import com.dorbelia.mvp.mine.activity.MineNotificationActivity;
import com.dorbelia.mvp.mine.activity.MinePrivacyActivity;
import com.dorbelia.mvp.mine.activity.MineUserInfoActivity;
import com.dorbelia.utils.AccountManager;
import com.dorbelia.utils.LanguageUtil;
import com.dorbelia.utils.UpdateUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class MineSettingFragment extends BaseFragment {

  @BindView(R.id.rl_check_update) RelativeLayout mCheckUpdateLayout;
  @BindView(R.id.tv_cache_size) TextView mCacheSizeView;
  @BindView(R.id.tv_version_name) TextView mVersionName;

  public static MineSettingFragment newInstance() {
    Bundle args = new Bundle();
    MineSettingFragment fragment = new MineSettingFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_mine_setting;
  }

  @Override protected void initView() {

  }

  @Override protected void initData() {

  }

  @Override protected void initListener() {
    // The update row is shown only when LanguageUtil reports Chinese; otherwise it is GONE and
    // checkUpdate can't be reached.
    if (LanguageUtil.isChinese(getActivity())) {
      mCheckUpdateLayout.setVisibility(View.VISIBLE);
    } else {
      mCheckUpdateLayout.setVisibility(View.GONE);
    }
    // getSize gives the formatted total size of everything under the app's external cache
    // directory.
    mCacheSizeView.setText(FileUtils.getSize(getActivity().getExternalCacheDir()));
    mVersionName.setText("v2.1.3");
  }

  @OnClick public void modUserInfo() {
    MineUserInfoActivity.start(getActivity());
  }

  @OnClick public void setNotification() {
    MineNotificationActivity.start(getActivity());
  }

  @OnClick public void setPrivacy() {
    MinePrivacyActivity.start(getActivity());
  }

  @OnClick public void setBlacklist() {
    MineBlacklistActivity.start(getActivity());
  }

  @OnClick public void openAccountSafety() {
    MineAccountSafetyActivity.start(getActivity());
  }

  @OnClick public void clearMaterial() {
    new MaterialDialog.Builder(getActivity()).title(getString(R.string.settings_clear_material))
        .content(getString(R.string.clear_material_content))
        .input("", "", false, new MaterialDialog.InputCallback() {
          // The materials are only cleared when the typed text matches the confirmation word
          @Override public void onInput(@NonNull final MaterialDialog dialog, CharSequence input) {
            if (getString(R.string.sure).equals(input.toString())) {
              // Tagging the request with the dialog lets OkGo cancel it by that tag. The dialog is
              // dismissed only in onSuccess, so after a failed request it stays open for another
              // try.
              OkGo.<String>post(ApiUrls.materialCleanupUrl).tag(dialog).execute(new NetCallback(getActivity()) {
                @Override public void onSuccess(Response<String> response) {
                  super.onSuccess(response);
                  EventBus.getDefault().postSticky(new MaterialCleanupEvent());
                  ToastUtils.showShort(getString(R.string.material_clear_over));
                  dialog.dismiss();
                }
              });
            } else {
              // A mismatch leaves the dialog open because autoDismiss is false, so the user can
              // type again.
              ToastUtils.showShort(getString(R.string.input_ok));
            }
          }
        })
        .autoDismiss(false)
        .positiveText(getString(R.string.material_import_dialog_sure))
        .negativeText(getString(R.string.settings_cancel))
        .onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            dialog.dismiss();
          }
        })
        .show();
  }

  @OnClick public void clearCache() {
    // This dialog keeps the default auto-dismiss, unlike the materials dialog, so either button
    // closes it.
    new MaterialDialog.Builder(getActivity()).content(getString(R.string.settings_clear_content))
        .positiveText(getString(R.string.settings_clear_clean))
        .positiveColor(getActivity().getResources().getColor(R.color.text_color_red))
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            FileUtils.deleteAllInDir(getActivity().getExternalCacheDir());
            // The size is read again after deletion, so the label shows what is actually left
            // rather than being set to zero.
            mCacheSizeView.setText(FileUtils.getSize(getActivity().getExternalCacheDir()));
          }
        })
        .negativeText(getString(R.string.settings_cancel))
        .show();
  }

  @OnClick public void checkUpdate() {
    UpdateUtil.newInstance(getActivity()).checkUpdate(false);
  }

  @OnClick public void aboutUs() {
    MineAboutUsActivity.start(getActivity());
  }

  @OnClick public void doLogout() {
    new MaterialDialog.Builder(getActivity()).title(getString(R.string.settings_logout_title))
        .content(getString(R.string.settings_logout_content))
        .positiveText(getString(R.string.settings_logout_sure))
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            logout();
          }
        })
        .negativeText(getString(R.string.settings_cancel))
        .show();
  }

  /**
   * The progress indicator is shown in onStart and hidden in onFinish. Local logout, the analytics
   * event and the login screen happen only once the request returns through onSuccess.
   */
  private void logout() {
    // Tagged with the activity so OkGo can cancel the request by that tag.
    OkGo.<String>get(ApiUrls.logoutUrl).tag(getActivity()).execute(new NetCallback(getActivity()) {
      @Override public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        showProgress(getString(R.string.logging_out));
      }

      @Override public void onFinish() {
        super.onFinish();
        hideProgress();
      }

      @Override public void onSuccess(Response<String> response) {
        super.onSuccess(response);
        // AccountManager.logout runs before LoginActivity.launch, so local account state is
        // cleared before the login screen starts.
        AccountManager.logout(getActivity());
        MobclickAgent.onEvent(getContext(), "logout");
        LoginActivity.launch(getContext());
      }
    });
  }
}
