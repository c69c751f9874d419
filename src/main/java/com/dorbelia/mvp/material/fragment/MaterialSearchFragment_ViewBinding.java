/*
 * Connects a MaterialSearchFragment to two views in its layout. The constructor finds the keyword
 * EditText and the material RecyclerView in source and stores them in the fragment's fields.
 * unbind clears both fields and the stored fragment, and a second unbind call throws.
 */
package com.dorbelia.mvp.material.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class MaterialSearchFragment_ViewBinding implements Unbinder {
  private MaterialSearchFragment fragment;

  @UiThread
  public MaterialSearchFragment_ViewBinding(MaterialSearchFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mKeywordView = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'mKeywordView'", EditText.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_material_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialSearchFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind call fail the null check
    // above.
    this.fragment = null;

    fragment.mKeywordView = null;
    fragment.mRecyclerView = null;
  }
}
