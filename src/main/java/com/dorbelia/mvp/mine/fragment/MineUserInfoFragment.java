/*
 * Shows the signed-in account's profile and lets the user change the avatar or open an edit screen
 * for one field. initListener fills the text fields and the avatar from MPApplication.account.
 * Tapping the avatar offers the album or the camera, and the camera path first passes an
 * EasyPermissions check with request code 0. PicCrop then hands the cropped file to
 * onPhotoUpdated, which has the presenter upload it. The presenter answers through the MineView
 * callbacks and through sticky EventBus events, which reach this fragment only while it is
 * registered between onStart and onStop.
 */
package com.dorbelia.mvp.mine.fragment;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.User;
import com.dorbelia.event.AvatarRefreshEvent;
import com.dorbelia.event.UserInfoRefreshEvent;
import com.dorbelia.mvp.mine.MineContract;
import com.dorbelia.mvp.mine.activity.MineModInfoActivity;
import com.dorbelia.mvp.mine.presenter.MinePresenter;
import com.dorbelia.utils.PicCrop;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Function : 我的-用户信息fragment
 */
public class MineUserInfoFragment extends BaseFragment implements MineContract.MineView,
        PicCrop.UpdateCallback, EasyPermissions.PermissionCallbacks{

    @BindView(R.id.iv_user_avatar)
    ImageView mAvatarView;
    @BindView(R.id.tv_name)
    TextView mNameView;
    @BindView(R.id.tv_position)
    TextView mPositionView;
    @BindView(R.id.tv_company)
    TextView mCompanyView;
    @BindView(R.id.tv_phone)
    TextView mPhoneView;
    @BindView(R.id.tv_email)
    TextView mEmailView;

    /**
     * Built in initView with this fragment as its MineView. Only the presenter methods that report
     * to mineView (uploadAvatar, uploadCoverImage, loadUserInfo) may be called through it.
     */
    private MineContract.MinePresenter presenter;

    /**
     * Attaches an empty argument bundle, so no values are passed into the fragment.
     */
    public static MineUserInfoFragment newInstance(){
        Bundle bundle = new Bundle();
        MineUserInfoFragment fragment = new MineUserInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both subscribers are sticky, so registering here delivers the last posted
        // AvatarRefreshEvent and UserInfoRefreshEvent at once. Changes made while this fragment
        // was stopped, such as on MineModInfoActivity, therefore show up when it starts again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register in onStart. EventBus refuses to register the same subscriber
        // twice, so the two calls must stay balanced.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected void initView() {
        presenter = new MinePresenter(this);
        // Registers this fragment with PicCrop so a finished crop reaches onPhotoUpdated.
        PicCrop.setUpdateCallback(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Reads the cached account rather than calling the presenter. Later changes arrive through
        // refreshUserInfo and refreshAvatarEvent.
        mNameView.setText(MPApplication.account.getScreenName());
        mPositionView.setText(MPApplication.account.getPosition());
        mCompanyView.setText(MPApplication.account.getCompany());
        mPhoneView.setText(MPApplication.account.getPhoneNumber());
        mEmailView.setText(MPApplication.account.getEmail());
        Glide.with(this)
                .load(MPApplication.account.getAvatar())
                .apply(MPApplication.requestOptions)
                .into(mAvatarView);
        // Darkens the avatar with a semi-transparent black filter, which stays on the view when
        // refreshAvatarEvent loads a new image into it.
        mAvatarView.setColorFilter(Color.parseColor("#80000000"));
    }

    /**
     * 拍照或从相册选取照片
     */
    @OnClick(R.id.iv_user_avatar)
    public void modAvatar() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .items(R.array.choicePhoto)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Position 0 picks from the album and position 1 takes a photo, so the
                        // entries of R.array.choicePhoto must stay in that order. Any other
                        // position does nothing.
                        switch (position) {
                            case 0:
                                PicCrop.pickImageWithType(getActivity(), 0);
                                break;
                            case 1:
                                // Only the camera path needs a runtime permission. If the
                                // permission is already held, the capture starts at once.
                                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                                    PicCrop.captureImageWithType(getActivity(), 0);
                                } else {
                                    // Request code 0 is the value that onPermissionsGranted and
                                    // onPermissionsDenied switch on to resume or report this
                                    // camera request.
                                    EasyPermissions.requestPermissions(MineUserInfoFragment.this,
                                            getString(R.string.request_permission_camera),
                                            0,
                                            Manifest.permission.CAMERA);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which in turn calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        switch (requestCode) {
            case 0:
                // Resumes the capture the user chose before the permission prompt appeared.
                PicCrop.captureImageWithType(getActivity(), 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // When the user chose never to be asked again, another request would show no prompt. The
        // settings dialog is shown instead, and the return skips the toast.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // 拒绝授权并勾选 Never ask again
            new AppSettingsDialog.Builder(this)
                    .setTitle(getString(R.string.request_permission_denied_title))
                    .setRationale(getString(R.string.request_permission_denied_rationale))
                    .build()
                    .show();
            return;
        }
        switch (requestCode) {
            case 0:
                ToastUtils.showShort(getString(R.string.request_permission_denied));
                break;
            default:
                break;
        }
    }

    /**
     * 头像截取完毕
     * @param file  头像文件
     * @param type  类型
     */
    @Override
    public void onPhotoUpdated(File file, int type) {
        // Every crop is uploaded as the avatar whatever its type, so the presenter's cover upload
        // is not used from this screen.
        presenter.uploadAvatar(file);
    }

    @Override
    public void onAvatarUploaded() {
        // Only shows a message. The new image arrives through the AvatarRefreshEvent that the
        // presenter posts right after this call.
        ToastUtils.showShort(getString(R.string.mod_user_avatar_success));
    }

    /**
     * 刷新头像event
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshAvatarEvent(AvatarRefreshEvent event) {
        // Loads whatever path the event carries, with the same request options as the first load
        // in initListener.
        Glide.with(this)
                .load(event.avatarPath)
                .apply(MPApplication.requestOptions)
                .into(mAvatarView);
    }

    @Override
    public void onAvatarUploadFailed() {

    }

    @Override
    public void showCover(String url) {

    }

    /**
     * Left empty, because this screen's fields are refreshed by refreshUserInfo instead.
     */
    @Override
    public void showUserInfo(User user) {

    }

    @Override
    public void onCoverUploadFailed() {

    }

    @OnClick(R.id.ll_name_layout)
    public void goModName(){
        // The int picks which field MineModInfoActivity edits: 0 here, 1 for position, 2 for
        // company and 3 for email.
        MineModInfoActivity.start(getActivity(), 0);
    }

    @OnClick(R.id.ll_position_layout)
    public void goModPosition(){
        MineModInfoActivity.start(getActivity(), 1);
    }

    @OnClick(R.id.ll_company_layout)
    public void goModCompany(){
        MineModInfoActivity.start(getActivity(), 2);
    }

    /**
     * Tapping the phone row does nothing.
     */
    @OnClick(R.id.ll_phone_layout)
    public void goModPhone(){

    }

    @OnClick(R.id.ll_email_layout)
    public void goModEmail(){
        MineModInfoActivity.start(getActivity(), 3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshUserInfo(UserInfoRefreshEvent event){
        // Sets the five text fields from the event's user and leaves the avatar to
        // refreshAvatarEvent.
        mNameView.setText(event.user.getScreenName());
        mPositionView.setText(event.user.getPosition());
        mCompanyView.setText(event.user.getCompany());
        mPhoneView.setText(event.user.getPhoneNumber());
        mEmailView.setText(event.user.getEmail());
    }
}
