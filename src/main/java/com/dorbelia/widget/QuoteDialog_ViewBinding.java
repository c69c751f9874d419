/*
 * Wires QuoteDialog's annotated fields and click methods to the views of its layout. The
 * constructor finds each view by id, casts it into the dialog's field, and sets debounced click
 * listeners that call issuesQuote and close. unbind undoes this once: it clears the fields and
 * listeners, and a second call throws.
 */
package com.dorbelia.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

/**
 * Keeps the clicked views so unbind can remove their listeners after the dialog's fields are
 * cleared.
 */
public class QuoteDialog_ViewBinding implements Unbinder {
  private QuoteDialog target;

  private View viewIssuesQuote;

  private View viewClose;

  @UiThread
  public QuoteDialog_ViewBinding(QuoteDialog target, View source) {
    this.target = target;

    View view;
    // The "required" lookups throw if the id is missing or the view has another type, so a layout
    // change surfaces at binding time.
    target.partNoView = Utils.findRequiredViewAsType(source, R.id.tv_part_no, "field 'partNoView'", TextView.class);
    target.stockTypeView = Utils.findRequiredViewAsType(source, R.id.rg_stock_type, "field 'stockTypeView'", RadioGroup.class);
    target.currencyTypeView = Utils.findRequiredViewAsType(source, R.id.rg_currency_type, "field 'currencyTypeView'", RadioGroup.class);
    target.quantityView = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'quantityView'", EditText.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'priceView'", EditText.class);
    target.notesView = Utils.findRequiredViewAsType(source, R.id.et_notes, "field 'notesView'", EditText.class);
    // A single view serves as both the mIssuesQuote field and the issuesQuote click target.
    view = Utils.findRequiredView(source, R.id.tv_issues_quote, "field 'mIssuesQuote' and method 'issuesQuote'");
    target.mIssuesQuote = Utils.castView(view, R.id.tv_issues_quote, "field 'mIssuesQuote'", TextView.class);
    viewIssuesQuote = view;
    // DebouncingOnClickListener drops repeat taps that arrive while a click is being handled, so a
    // double tap submits one quote.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.issuesQuote();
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
   * The target is read and nulled first, so a second unbind finds null and throws instead of
   * clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    QuoteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.partNoView = null;
    target.stockTypeView = null;
    target.currencyTypeView = null;
    target.quantityView = null;
    target.priceView = null;
    target.notesView = null;
    target.mIssuesQuote = null;

    viewIssuesQuote.setOnClickListener(null);
    viewIssuesQuote = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
