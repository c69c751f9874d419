/*
 * Connects MaterialDetailFragment's annotated fields and click methods to the views inside the
 * layout root passed to the constructor. The constructor finds eight views and assigns them to the
 * fragment. It then attaches debounced click listeners that call goInquiry, goEditMaterial and
 * deleteMaterial. The three clickable views are kept in fields so that unbind can detach their
 * listeners. unbind nulls the fragment's view fields and its own references, and may run only
 * once, since a second call throws.
 */
package com.dorbelia.mvp.material.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class MaterialDetailFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind. unbind checks this to detect a second call.
     */
    private MaterialDetailFragment target;
    /**
     * These views are kept only so that unbind can remove their listeners.
     */
    private View inquiryView;
    private View editView;
    private View deleteView;

    @UiThread
    public MaterialDetailFragment_ViewBinding(final MaterialDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The quoted text names the field in that error message.
        target.mPartNoView = Utils.findRequiredViewAsType(source, R.id.tv_part_no, "field 'mPartNoView'", TextView.class);
        target.mBrandView = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mBrandView'", TextView.class);
        target.mPackageView = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'mPackageView'", TextView.class);
        target.mQuantityView = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'mQuantityView'", TextView.class);
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceView'", TextView.class);
        target.mCreatedAtView = Utils.findRequiredViewAsType(source, R.id.tv_created_at, "field 'mCreatedAtView'", TextView.class);
        target.mUpdatedAtView = Utils.findRequiredViewAsType(source, R.id.tv_updated_at, "field 'mUpdatedAtView'", TextView.class);
        target.mAutoQuoteView = Utils.findRequiredViewAsType(source, R.id.switch_auto_quote, "field 'mAutoQuoteView'", SwitchCompat.class);

        inquiryView = Utils.findRequiredView(source, R.id.tv_inquiry, "method 'goInquiry'");
        // After one click, the debouncing listener ignores further clicks until the main thread
        // re-enables it, so a double tap opens one screen or one dialog rather than two.
        inquiryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goInquiry();
            }
        });
        editView = Utils.findRequiredView(source, R.id.tv_edit, "method 'goEditMaterial'");
        editView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goEditMaterial();
            }
        });
        deleteView = Utils.findRequiredView(source, R.id.tv_delete, "method 'deleteMaterial'");
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteMaterial();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialDetailFragment target = this.target;
        if (target == null) {
            // Reached when unbind runs again after the bindings were cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before anything else, so any later call hits the check above.
        this.target = null;

        target.mPartNoView = null;
        target.mBrandView = null;
        target.mPackageView = null;
        target.mQuantityView = null;
        target.mPriceView = null;
        target.mCreatedAtView = null;
        target.mUpdatedAtView = null;
        target.mAutoQuoteView = null;

        // Each anonymous listener holds the fragment through target, so the listeners are removed
        // along with the view references.
        inquiryView.setOnClickListener(null);
        inquiryView = null;
        editView.setOnClickListener(null);
        editView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
