/*
 * Connects a MarketFragment to its inflated layout. The constructor looks up five required views
 * by id, stores two of them in fragment fields, and gives each of the five a debounced click
 * listener that calls the matching fragment method. It also keeps its own reference to each of the
 * five views so unbind() can later clear the fragment fields and detach every listener. unbind()
 * may run once; a second call throws IllegalStateException because the fragment reference is
 * already null.
 */
package com.dorbelia.mvp.market.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

/**
 * Binds two fields and five click handlers on the fragment. The clickable views are kept in fields
 * so that unbind() can detach their listeners later.
 */
public class MarketFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(). A null value marks the bindings as cleared.
   */
  private MarketFragment fragment;

  private View searchLayoutView;

  private View inquiryView;

  private View brandView;

  private View chipDataView;

  private View qaView;

  @UiThread
  public MarketFragment_ViewBinding(final MarketFragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredView throws if the id is absent from source. The quoted text names the field and
    // method in that error message.
    View searchLayout = Utils.findRequiredView(source, R.id.ll_market_search, "field 'mSearchLayout' and method 'searchChip'");
    // castView checks that the view found is a LinearLayout before it is assigned to the fragment
    // field.
    fragment.mSearchLayout = Utils.castView(searchLayout, R.id.ll_market_search, "field 'mSearchLayout'", LinearLayout.class);
    searchLayoutView = searchLayout;
    // Butter Knife's DebouncingOnClickListener suppresses rapid repeated clicks, so searchChip is
    // not fired several times by one burst of taps.
    searchLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.searchChip();
      }
    });
    View inquiry = Utils.findRequiredView(source, R.id.tv_inquiry, "field 'mInquiryView' and method 'enterInquiry'");
    fragment.mInquiryView = Utils.castView(inquiry, R.id.tv_inquiry, "field 'mInquiryView'", TextView.class);
    inquiryView = inquiry;
    inquiry.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.enterInquiry();
      }
    });
    // Brand, chip-data and QA only get click handlers. No fragment field is assigned for them, so
    // unbind() has nothing to null on the fragment for these three.
    View brand = Utils.findRequiredView(source, R.id.tv_brand, "method 'enterBrand'");
    brandView = brand;
    brand.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.enterBrand();
      }
    });
    View chipData = Utils.findRequiredView(source, R.id.tv_chip_data, "method 'enterChipData'");
    chipDataView = chipData;
    chipData.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.enterChipData();
      }
    });
    View qa = Utils.findRequiredView(source, R.id.tv_qa, "method 'enterQA'");
    qaView = qa;
    qa.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.enterQA();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The field is cleared before any other work, so a repeated unbind() hits the guard above
    // instead of clearing views that are already null.
    this.fragment = null;

    fragment.mSearchLayout = null;
    fragment.mInquiryView = null;

    // Removing each listener drops the anonymous listener, which holds the fragment, from the
    // view.
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    inquiryView.setOnClickListener(null);
    inquiryView = null;
    brandView.setOnClickListener(null);
    brandView = null;
    chipDataView.setOnClickListener(null);
    chipDataView = null;
    qaView.setOnClickListener(null);
    qaView = null;
  }
}
