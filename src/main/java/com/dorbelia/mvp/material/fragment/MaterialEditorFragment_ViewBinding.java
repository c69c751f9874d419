/*
 * Connects MaterialEditorFragment's annotated fields and its addMaterial click method to the views
 * inside the layout root passed to the constructor. The constructor assigns the form views to the
 * fragment's fields. The submit button is found once, used both as the mAddView field and as the
 * click source for addMaterial, and kept so unbind can detach it. unbind clears everything and may
 * run only once.
 */
package com.dorbelia.mvp.material.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class MaterialEditorFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind. unbind checks this to detect a second call.
     */
    private MaterialEditorFragment target;
    private View addView;

    @UiThread
    public MaterialEditorFragment_ViewBinding(final MaterialEditorFragment target, View source) {
        this.target = target;

        target.mPartNoView = Utils.findRequiredViewAsType(source, R.id.et_part_no, "field 'mPartNoView'", AppCompatAutoCompleteTextView.class);
        target.mQuantityView = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'mQuantityView'", EditText.class);
        target.mBrandView = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'mBrandView'", EditText.class);
        target.mPackageView = Utils.findRequiredViewAsType(source, R.id.et_package, "field 'mPackageView'", EditText.class);
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'mPriceView'", EditText.class);
        target.mCurrencyTypeView = Utils.findRequiredViewAsType(source, R.id.rg_currency_type, "field 'mCurrencyTypeView'", RadioGroup.class);
        target.mAutoQuoteView = Utils.findRequiredViewAsType(source, R.id.switch_auto_quote, "field 'mAutoQuoteView'", SwitchCompat.class);

        // The button is looked up once as a plain View, which serves as the click source. castView
        // then checks that it is a TextView before assigning the field.
        addView = Utils.findRequiredView(source, R.id.tv_sure_add, "field 'mAddView' and method 'addMaterial'");
        target.mAddView = Utils.castView(addView, R.id.tv_sure_add, "field 'mAddView'", TextView.class);
        // Repeat taps are ignored until the main thread re-enables clicks, so a quick double tap
        // does not submit the form twice.
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addMaterial();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialEditorFragment target = this.target;
        if (target == null) {
            // Reached when unbind runs again after the bindings were cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPartNoView = null;
        target.mQuantityView = null;
        target.mBrandView = null;
        target.mPackageView = null;
        target.mPriceView = null;
        target.mCurrencyTypeView = null;
        target.mAutoQuoteView = null;
        target.mAddView = null;

        // The listener captures the fragment through target, so it is removed along with the view
        // reference.
        addView.setOnClickListener(null);
        addView = null;
    }
}
