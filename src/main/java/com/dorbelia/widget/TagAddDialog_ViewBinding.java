/*
 * Binds TagAddDialog's name field and add button and routes clicks to addTag and close. The add
 * button is both a field and a click target, so one lookup serves both. unbind clears the two
 * fields and both listeners, and throws on a second call.
 */
package com.dorbelia.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

/**
 * Keeps the two clicked views so their listeners can be removed in unbind.
 */
public class TagAddDialog_ViewBinding implements Unbinder {
  private TagAddDialog target;

  private View viewAddTag;

  private View viewClose;

  @UiThread
  public TagAddDialog_ViewBinding(TagAddDialog target, View source) {
    this.target = target;

    View view;
    target.mTagName = Utils.findRequiredViewAsType(source, R.id.et_tag_name, "field 'mTagName'", EditText.class);
    // Required lookup: a missing tv_add_tag throws here, and castView then checks that it is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_add_tag, "field 'mTagAdd' and method 'addTag'");
    target.mTagAdd = Utils.castView(view, R.id.tv_add_tag, "field 'mTagAdd'", TextView.class);
    viewAddTag = view;
    // Debounced, so a quick double tap posts a single TagAddEvent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  /**
   * A local copy is taken before this.target is cleared, so the dialog's fields can still be
   * nulled after the already-cleared check passes.
   */
  @Override
  @CallSuper
  public void unbind() {
    TagAddDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagName = null;
    target.mTagAdd = null;

    viewAddTag.setOnClickListener(null);
    viewAddTag = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
