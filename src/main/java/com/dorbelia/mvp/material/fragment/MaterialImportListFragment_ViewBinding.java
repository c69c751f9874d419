/*
 * Assigns MaterialImportListFragment's keyword field and company list from the inflated layout,
 * and clears both in unbind. There are no click bindings, so nothing else needs undoing.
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

public class MaterialImportListFragment_ViewBinding implements Unbinder {
  private MaterialImportListFragment target;

  @UiThread
  public MaterialImportListFragment_ViewBinding(MaterialImportListFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or the view is of another type; the quoted text is used only
    // in that error.
    target.mKeywordView = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'mKeywordView'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_company_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialImportListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws. Afterwards both fields are null, so the fragment must not touch them
    // after that point.
    this.target = null;

    target.mKeywordView = null;
    target.mRecyclerView = null;
  }
}
