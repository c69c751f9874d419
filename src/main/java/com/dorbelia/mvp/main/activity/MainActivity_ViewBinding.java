/*
 * Finds MainActivity's ViewPager and MagicIndicator by id in the source view and assigns them to
 * the activity's fields; unbind() sets those fields to null and drops the target reference.
 */
package com.dorbelia.mvp.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbelia.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds MainActivity's views by id. After unbind() runs, the binding is unusable.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The description string names the field in the error thrown when the id is missing or the
        // view has a different type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A null target marks a binding that was already released, so a second unbind() throws
        // instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mMagicIndicator = null;
    }
}
