/*
 * Binds this reward list fragment's refresh layout and list view from its inflated view tree and
 * clears them on unbind; the fragment's showProgress checks mRefreshLayout for null once it is
 * cleared.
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

public class QARewardFragment_ViewBinding implements Unbinder {
    private QARewardFragment target;

    @UiThread
    public QARewardFragment_ViewBinding(QARewardFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or has the wrong type; the string names the field
        // in that error.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QARewardFragment target = this.target;
        // Clearing twice throws, because the first call has already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
