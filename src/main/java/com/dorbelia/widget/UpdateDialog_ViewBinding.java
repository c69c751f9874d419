/*
 * Binds UpdateDialog's view fields and its two click handlers to views found under a source view,
 * and undoes the binding in unbind. Required lookups throw if an id is missing or the view has the
 * wrong type. The two clickable views are kept so that unbind can detach their listeners.
 */
package com.dorbelia.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  /**
   * Kept only so that unbind can remove the listeners.
   */
  private View cancelView;
  private View updateView;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    this.target = target;

    target.mNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'mNewVersion'", TextView.class);
    target.mUpdateContentLayout = Utils.findRequiredViewAsType(source, R.id.ll_update_content, "field 'mUpdateContentLayout'", LinearLayout.class);
    target.mUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'mUpdateContent'", TextView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.ll_progressbar_layout, "field 'mProgressLayout'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_download_app, "field 'mProgressBar'", ProgressBar.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.tv_download_progress, "field 'mProgress'", TextView.class);
    View view;
    // One lookup serves both the field and the listener, and the description string appears in the
    // error if the view is absent.
    view = Utils.findRequiredView(source, R.id.tv_cancel_update, "field 'mCancelButton' and method 'cancelUpdate'");
    target.mCancelButton = Utils.castView(view, R.id.tv_cancel_update, "field 'mCancelButton'", TextView.class);
    cancelView = view;
    // Debounced, so a burst of taps does not call the handler repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'mUpdateButton' and method 'update'");
    target.mUpdateButton = Utils.castView(view, R.id.tv_update, "field 'mUpdateButton'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.update();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateDialog target = this.target;
    // Target is nulled first, so a second unbind throws instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewVersion = null;
    target.mUpdateContentLayout = null;
    target.mUpdateContent = null;
    target.mProgressLayout = null;
    target.mProgressBar = null;
    target.mProgress = null;
    target.mCancelButton = null;
    target.mUpdateButton = null;

    // Detaching the listeners stops the views from keeping the binding and dialog reachable.
    cancelView.setOnClickListener(null);
    cancelView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
