/*
 * Connects QAExpertFragment's refresh layout and recycler view fields to the inflated layout and
 * sets them back to null on unbind. After unbind, the fragment's null check on mRefreshLayout
 * skips late progress callbacks. A missing or wrongly typed view makes the constructor throw, and
 * a second unbind throws IllegalStateException.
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

public class QAExpertFragment_ViewBinding implements Unbinder {
    private QAExpertFragment target;

    @UiThread
    public QAExpertFragment_ViewBinding(QAExpertFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the target reachable for clearing its fields after this binding
        // drops its own reference.
        QAExpertFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
