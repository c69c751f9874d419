/*
 * Wires SearchActivity to its layout. The constructor looks up each required view under source,
 * stores it in the activity's fields, and attaches click listeners that forward to the activity's
 * handler methods. unbind reverses this by nulling the fields and detaching the listeners, and it
 * can run only once. Both the back and the cancel views lead to cancelSearch, and tv_market_follow
 * is both a field and a click target.
 */
package com.dorbelia.mvp.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Views that get click listeners are kept here only so unbind can detach them.
   */
  private View viewMarketFollow;

  private View viewSearchDetails;

  private View viewSearchData;

  private View viewSearchVendor;

  private View viewBack;

  private View viewCancelSearch;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup fail with the quoted description, so
    // layout changes to these ids show up at bind time.
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.et_search_keyword, "field 'mSearchView'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchHeaderLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_header, "field 'mSearchHeaderLayout'", LinearLayout.class);
    target.mMarketPartNoView = Utils.findRequiredViewAsType(source, R.id.tv_market_part_no, "field 'mMarketPartNoView'", TextView.class);
    target.mDataPartNoView = Utils.findRequiredViewAsType(source, R.id.tv_data_part_no, "field 'mDataPartNoView'", TextView.class);
    target.mVendorPartNoView = Utils.findRequiredViewAsType(source, R.id.tv_vendor_part_no, "field 'mVendorPartNoView'", TextView.class);
    // One lookup serves twice: the view is cast into mFollowView and also given the chipFollow
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_market_follow, "field 'mFollowView' and method 'chipFollow'");
    target.mFollowView = Utils.castView(view, R.id.tv_market_follow, "field 'mFollowView'", TextView.class);
    viewMarketFollow = view;
    // DebouncingOnClickListener drops clicks that come too soon after another, so rapid taps do
    // not send several follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chipFollow();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_details, "method 'searchChipDetails'");
    viewSearchDetails = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchChipDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_data, "method 'searchData'");
    viewSearchData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchData();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_vendor, "method 'searchVendor'");
    viewSearchVendor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchVendor();
      }
    });
    // Back and cancel share cancelSearch, and each view is kept in its own field so both listeners
    // are detached.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'cancelSearch'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_search, "method 'cancelSearch'");
    viewCancelSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and clearing the field makes a second unbind throw instead of
    // nulling the fields twice.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchView = null;
    target.mRecyclerView = null;
    target.mSearchHeaderLayout = null;
    target.mMarketPartNoView = null;
    target.mDataPartNoView = null;
    target.mVendorPartNoView = null;
    target.mFollowView = null;

    // Removing the listeners stops the views from holding the anonymous listeners that reference
    // target.
    viewMarketFollow.setOnClickListener(null);
    viewMarketFollow = null;
    viewSearchDetails.setOnClickListener(null);
    viewSearchDetails = null;
    viewSearchData.setOnClickListener(null);
    viewSearchData = null;
    viewSearchVendor.setOnClickListener(null);
    viewSearchVendor = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCancelSearch.setOnClickListener(null);
    viewCancelSearch = null;
  }
}
