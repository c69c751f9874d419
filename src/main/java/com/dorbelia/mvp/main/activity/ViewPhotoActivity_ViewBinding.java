/*
 * Binds ViewPhotoActivity's PhotoView and routes its clicks to back(). unbind clears the field and
 * detaches the listener, and throws if it runs a second time.
 */
package com.dorbelia.mvp.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.dorbelia.R;

public class ViewPhotoActivity_ViewBinding implements Unbinder {
  private ViewPhotoActivity target;

  private View viewPhoto;

  @UiThread
  public ViewPhotoActivity_ViewBinding(final ViewPhotoActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, and the view is kept so unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.photo_view, "field 'mPhotoView' and method 'back'");
    target.mPhotoView = Utils.castView(view, R.id.photo_view, "field 'mPhotoView'", PhotoView.class);
    viewPhoto = view;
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
    ViewPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;

    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
  }
}
