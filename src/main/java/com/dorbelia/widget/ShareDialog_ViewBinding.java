/*
 * Connects ShareDialog's three click methods to the views of its layout. Each lookup is required,
 * and each listener is debounced and calls shareSession, shareMoments or cancelShare. unbind
 * removes the listeners once and throws if called again.
 */
package com.dorbelia.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

/**
 * ShareDialog has no bound fields, so only the clicked views are kept, so that unbind can detach
 * their listeners.
 */
public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View viewShareSession;

  private View viewShareMoments;

  private View viewCancelShare;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks this id; the description string names the method for
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_wechat_session, "method 'shareSession'");
    viewShareSession = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareSession();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_moments, "method 'shareMoments'");
    viewShareMoments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareMoments();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_dialog, "method 'cancelShare'");
    viewCancelShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelShare();
      }
    });
  }

  /**
   * Nulls the target first, so a second call throws; the dialog itself has no fields to clear
   * here.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewShareSession.setOnClickListener(null);
    viewShareSession = null;
    viewShareMoments.setOnClickListener(null);
    viewShareMoments = null;
    viewCancelShare.setOnClickListener(null);
    viewCancelShare = null;
  }
}
