/*
 * Connects a QuoteSuccessFragment to its inflated layout. The constructor looks up three TextViews
 * and two clickable views by id, assigns the TextViews into the fragment's fields, and routes
 * clicks to back() and shareQuote(). The clickable views are kept in fields so unbind() can detach
 * their listeners. unbind clears all of it and works only once per binding.
 */
package com.dorbelia.mvp.quote.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class QuoteSuccessFragment_ViewBinding implements Unbinder {
    private QuoteSuccessFragment target;

    private View viewBack;
    private View viewShareQuote;

    @UiThread
    public QuoteSuccessFragment_ViewBinding(final QuoteSuccessFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView. The
        // quoted text names the field in that error.
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.tv_quote_price, "field 'mPriceView'", TextView.class);
        target.mPartNoView = Utils.findRequiredViewAsType(source, R.id.tv_part_no, "field 'mPartNoView'", TextView.class);
        target.mQuantityView = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'mQuantityView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
        viewBack = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not finish the
        // activity twice or open the share screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_quote, "method 'shareQuote'");
        viewShareQuote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareQuote();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QuoteSuccessFragment target = this.target;
        // A second unbind call fails here because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPriceView = null;
        target.mPartNoView = null;
        target.mQuantityView = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // call back into the fragment.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewShareQuote.setOnClickListener(null);
        viewShareQuote = null;
    }
}
