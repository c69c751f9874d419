/*
 * Shows a photo loaded from the path in the picture_path argument, shrunk to a byte array, and on
 * the upload tap sends those bytes to the presenter for recognition. A recognized table arrives
 * through showPreview and replaces this fragment with an InquiryFormFragment. A failure arrives
 * through onRecognitionFailed and makes upload available again.
 */
package com.dorbelia.mvp.inquiry.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.mvp.inquiry.InquiryContract;
import com.dorbelia.mvp.inquiry.presenter.InquiryMakePresenter;

public class InquiryPictureFragment extends BaseFragment implements InquiryContract.InquiryPreviewView {

    @BindView(R.id.iv_picture_preview)
    ImageView mPictureView;
    @BindView(R.id.btn_upload)
    AppCompatButton mUploadButton;

    /**
     * The compressed image. It stays null without arguments, and initListener and uploadPhoto both
     * do nothing when it is null or empty.
     */
    private byte[] pictureBytes;
    private InquiryContract.InquiryMakePresenter presenter;

    public static InquiryPictureFragment newInstance(String path) {
        Bundle args = new Bundle();
        args.putString("picture_path", path);
        InquiryPictureFragment fragment = new InquiryPictureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture_recognition;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            Bitmap pictureBitmap = BitmapFactory.decodeFile(getArguments().getString("picture_path"));
            // Re-encodes the decoded bitmap at lower quality to fit 512 * 1024 = 524288 bytes.
            pictureBytes = ImageUtils.compressByQuality(pictureBitmap, 512 * 1024L);
        }
        presenter = new InquiryMakePresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        if (pictureBytes != null && pictureBytes.length > 0)
            Glide.with(this)
                    .load(pictureBytes)
                    .into(mPictureView);
    }

    @OnClick(R.id.btn_upload)
    public void uploadPhoto() {
        if (pictureBytes == null || pictureBytes.length <= 0)
            return;

        // The button stays disabled until onRecognitionFailed, so repeated taps cannot start
        // parallel recognitions.
        mUploadButton.setEnabled(false);
        presenter.recognizePicture(pictureBytes);
    }

    @Override
    public void showPreview(String[][] data) {
        // Swaps this fragment for the form built from the recognized rows, so the user goes on in
        // the form rather than on the photo.
        FragmentUtils.replace(this, InquiryFormFragment.newInstance(data));
    }

    @Override
    public void onRecognitionFailed() {
        // The button can already be null once the view bindings are cleared, for example when
        // recognition fails after the view is gone.
        if (mUploadButton != null) mUploadButton.setEnabled(true);
    }

}
