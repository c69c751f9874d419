/*
 * Binds InquiryPictureFragment's preview image and upload button from the layout and routes
 * debounced taps on the button to uploadPhoto(). unbind clears the fragment's view fields and the
 * listener, and it throws if called a second time.
 */
package com.dorbelia.mvp.inquiry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class InquiryPictureFragment_ViewBinding implements Unbinder {
  private InquiryPictureFragment target;

  /**
   * Held only so that unbind can detach the click listener.
   */
  private View viewUpload;

  @UiThread
  public InquiryPictureFragment_ViewBinding(final InquiryPictureFragment target, View source) {
    this.target = target;

    View view;
    target.mPictureView = Utils.findRequiredViewAsType(source, R.id.iv_picture_preview, "field 'mPictureView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'mUploadButton' and method 'uploadPhoto'");
    target.mUploadButton = Utils.castView(view, R.id.btn_upload, "field 'mUploadButton'", AppCompatButton.class);
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uploadPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InquiryPictureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPictureView = null;
    target.mUploadButton = null;

    // Detaching the listener releases its reference to the fragment. After this, a late
    // onRecognitionFailed finds mUploadButton null and skips it.
    viewUpload.setOnClickListener(null);
    viewUpload = null;
  }
}
