/*
 * Assigns PermissionActivity's RecyclerView field by id and sends clicks on the request button to
 * target.request() through a DebouncingOnClickListener. unbind() clears the field, removes the
 * click listener, drops both references, and throws if called a second time.
 */
package com.dorbelia.mvp.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class PermissionActivity_ViewBinding implements Unbinder {
    private PermissionActivity target;
    /**
     * Held so unbind() can remove the click listener it set.
     */
    private View requestButton;

    @UiThread
    public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_permissions, "field 'mRecyclerView'", RecyclerView.class);
        requestButton = Utils.findRequiredView(source, R.id.btn_request_permission, "method 'request'");
        // The debouncing listener drops clicks that arrive before the first one's re-enable is
        // posted back to the main thread, so rapid repeat taps call request() once.
        requestButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.request();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionActivity target = this.target;
        // A null target means unbind() already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        requestButton.setOnClickListener(null);
        requestButton = null;
    }
}
