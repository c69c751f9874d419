/*
 * Connects MarketChipAddFragment to its layout. The constructor fills the input field and wires
 * the follow button. It keeps both the target and that button so unbind can release them, and
 * unbind may run only once.
 */
package com.dorbelia.mvp.market.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

/**
 * Binds the input field and the follow button's click; unbind() undoes both.
 */
public class MarketChipAddFragment_ViewBinding implements Unbinder {
    private MarketChipAddFragment target;

    private View followView;

    @UiThread
    public MarketChipAddFragment_ViewBinding(final MarketChipAddFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, so a layout without these views
        // fails at bind time.
        target.mInputPartNo = Utils.findRequiredViewAsType(source, R.id.et_part_no, "field 'mInputPartNo'", AppCompatAutoCompleteTextView.class);
        view = Utils.findRequiredView(source, R.id.btn_follow, "method 'followChip'");
        followView = view;
        // The debouncing listener ignores clicks that follow too closely on the previous one, so a
        // quick double tap calls followChip once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.followChip();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MarketChipAddFragment target = this.target;
        // target is cleared before the views, so a second unbind throws instead of touching
        // released fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInputPartNo = null;

        followView.setOnClickListener(null);
        followView = null;
    }
}
