/*
 * Binds a reward-details fragment's refresh layout and list view from an inflated view tree, and
 * later clears both references; the binding holds its target only until unbind runs.
 */
package com.dorbelia.mvp.qa.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class QARewardDetailsFragment_ViewBinding implements Unbinder {
    private QARewardDetailsFragment target;

    @UiThread
    public QARewardDetailsFragment_ViewBinding(QARewardDetailsFragment target, View source) {
        this.target = target;

        // Each lookup requires a view with this id and type; the quoted string names the field in
        // the error raised when one is missing.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QARewardDetailsFragment target = this.target;
        // A second unbind finds the target already cleared and throws, so each binding can be
        // cleared only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
