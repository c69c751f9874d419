/*
 * Wires the inflated layout of MineUserInfoFragment to its fields and click methods. The
 * constructor looks up each view by id and stores the avatar and the five text views on the
 * fragment. It then puts click listeners on the avatar and on the five row layouts. It keeps its
 * own references to the six clickable views, so unbind can remove their listeners and then clear
 * every field it set.
 */
package com.dorbelia.mvp.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

/**
 * {@link MineUserInfoFragment} 的ButterKnife
 */
public class MineUserInfoFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. unbind sets it to null and uses it as the sign that the bindings are
     * already cleared.
     */
    private MineUserInfoFragment target;

    /**
     * The avatar view again, held apart from the fragment's field so its listener can be removed
     * in unbind.
     */
    private View avatarClickView;
    private View nameLayout;
    private View positionLayout;
    private View companyLayout;
    private View phoneLayout;
    private View emailLayout;

    @UiThread
    public MineUserInfoFragment_ViewBinding(final MineUserInfoFragment target, View source) {
        this.target = target;

        // Throws when the id is missing from the layout, and the text names the field and method
        // in that error.
        View avatarView = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'mAvatarView' and method 'modAvatar'");
        // Also checks that the found view is an ImageView before assigning it.
        target.mAvatarView = Utils.castView(avatarView, R.id.iv_user_avatar, "field 'mAvatarView'", ImageView.class);
        avatarClickView = avatarView;
        // A debouncing listener ignores further taps, on this or any other debounced view, until
        // the main thread runs a posted reset. A quick double tap therefore calls modAvatar once.
        avatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.modAvatar();
            }
        });

        // These text views are only displayed, so they get fields but no listeners.
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameView'", TextView.class);
        target.mPositionView = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mPositionView'", TextView.class);
        target.mCompanyView = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mCompanyView'", TextView.class);
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneView'", TextView.class);
        target.mEmailView = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mEmailView'", TextView.class);

        // Row layouts are not stored on the fragment; they are found here only for their click
        // listeners.
        nameLayout = Utils.findRequiredView(source, R.id.ll_name_layout, "method 'goModName'");
        nameLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goModName();
            }
        });

        positionLayout = Utils.findRequiredView(source, R.id.ll_position_layout, "method 'goModPosition'");
        positionLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goModPosition();
            }
        });

        companyLayout = Utils.findRequiredView(source, R.id.ll_company_layout, "method 'goModCompany'");
        companyLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goModCompany();
            }
        });

        phoneLayout = Utils.findRequiredView(source, R.id.ll_phone_layout, "method 'goModPhone'");
        phoneLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goModPhone();
            }
        });

        emailLayout = Utils.findRequiredView(source, R.id.ll_email_layout, "method 'goModEmail'");
        emailLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goModEmail();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineUserInfoFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before anything else, so any later unbind hits the check above.
        this.target = null;

        target.mAvatarView = null;
        target.mNameView = null;
        target.mPositionView = null;
        target.mCompanyView = null;
        target.mPhoneView = null;
        target.mEmailView = null;

        // Listeners are detached as well as references dropped, so the views no longer hold
        // listeners that call into the fragment.
        avatarClickView.setOnClickListener(null);
        avatarClickView = null;
        nameLayout.setOnClickListener(null);
        nameLayout = null;
        positionLayout.setOnClickListener(null);
        positionLayout = null;
        companyLayout.setOnClickListener(null);
        companyLayout = null;
        phoneLayout.setOnClickListener(null);
        phoneLayout = null;
        emailLayout.setOnClickListener(null);
        emailLayout = null;
    }
}
