/*
 * Second registration screen: the user picks or photographs an avatar, which is uploaded before
 * the nickname and company are submitted. Gallery and camera choices go through PicCrop, and the
 * camera choice first passes an EasyPermissions check with request code 0. PicCrop reports a
 * finished photo through onPhotoUpdated, which passes the file to presenter.uploadAvatar.
 * onAvatarUploaded stores the resulting URL, which finishRegister requires before it submits.
 */
package com.dorbelia.mvp.login.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorbelia.R;
import com.dorbelia.base.BaseActivity;
import com.dorbelia.mvp.login.LoginContract;
import com.dorbelia.mvp.login.presenter.RegisterPresenter;
import com.dorbelia.mvp.main.activity.MainActivity;
import com.dorbelia.utils.PicCrop;
import com.dorbelia.utils.RelevanceUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Second registration step: avatar, nickname and company. Back is disabled, so onRegisterSuccess is
 * the only path here that leaves via finish().
 */
public class RegisterFinishActivity extends BaseActivity implements LoginContract.RegisterFinishView,
        PicCrop.UpdateCallback, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_upload_avatar)
    ImageView mUploadView;
    @BindView(R.id.et_register_nickname)
    EditText mNicknameView;
    @BindView(R.id.et_register_company)
    EditText mCompanyView;
    @BindView(R.id.btn_register_finish)
    TextView mFinishBtn;
    /**
     * Set only by onAvatarUploaded; finishRegister refuses to submit while it is empty.
     */
    private String avatarUrl;
    private LoginContract.RegisterPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterFinishActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkText(true);
        RelevanceUtil.create().bind(mFinishBtn, mNicknameView, mCompanyView);
        // Registers this activity through PicCrop's static setter, so PicCrop can deliver the
        // chosen file to onPhotoUpdated.
        PicCrop.setUpdateCallback(this);
        // The same RegisterPresenter class as in the first step, here built with this finish view.
        presenter = new RegisterPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_finish;
    }

    @OnClick(R.id.iv_upload_avatar)
    public void uploadAvatar() {
        new MaterialDialog.Builder(this)
                .items(R.array.choicePhoto)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which is the index into R.array.choicePhoto: 0 picks from the gallery, 1
                        // uses the camera, and any other index does nothing.
                        switch (which) {
                            case 0:
                                PicCrop.pickImageWithType(RegisterFinishActivity.this, 0);
                                break;
                            case 1:
                                if (EasyPermissions.hasPermissions(RegisterFinishActivity.this, Manifest.permission.CAMERA)) {
                                    PicCrop.captureImageWithType(RegisterFinishActivity.this, 0);
                                } else {
                                    // Request code 0 is the one onPermissionsGranted and
                                    // onPermissionsDenied check, so a grant resumes the capture.
                                    EasyPermissions.requestPermissions(RegisterFinishActivity.this,
                                            getString(R.string.request_permission_camera), 0, Manifest.permission.CAMERA);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.btn_register_finish)
    public void finishRegister() {
        // Nickname and company are not checked here; the avatar URL is the only precondition.
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtils.showShort(getString(R.string.upload_avatar_none));
            return;
        }
        Map<String, Object> infoMap = new HashMap<>();
        // Empty fields are sent as empty strings under the "screen_name" and "company" keys.
        infoMap.put("screen_name", mNicknameView.getText().toString());
        infoMap.put("company", mCompanyView.getText().toString());
        presenter.submitInfo(infoMap);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into the onPermissionsGranted or
        // onPermissionsDenied calls below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPhotoUpdated(File file, int type) {
        // The type argument is ignored; every photo goes to uploadAvatar.
        presenter.uploadAvatar(file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to PicCrop without filtering, since PicCrop started the gallery
        // and camera requests.
        PicCrop.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 0) {
            PicCrop.captureImageWithType(this, 0);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Once the user has refused for good, only the system settings can grant the camera, so
        // the settings dialog replaces the toast.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.request_permission_denied_title))
                    .setRationale(getString(R.string.request_permission_denied_rationale))
                    .build()
                    .show();
        } else {
            if (requestCode == 0) {
                ToastUtils.showShort(getString(R.string.request_permission_denied));
            }
        }
    }

    @Override
    public void onAvatarUploaded(String url) {
        // The URL is stored before the image loads, so the finish button works even if the preview
        // fails to load.
        this.avatarUrl = url;
        ToastUtils.showShort(getString(R.string.upload_avatar_success));
        Glide.with(this)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(6)))
                .into(mUploadView);
    }

    @Override
    public void onAvatarUploadFailed() {
        ToastUtils.showShort(getString(R.string.upload_avatar_fail));
    }

    @Override
    public void onRegisterSuccess() {
        ToastUtils.showShort(getString(R.string.register_success));
        // finish drops this screen from the back stack, so back from the main screen does not
        // return to it.
        MainActivity.start(this);
        finish();
    }
}
