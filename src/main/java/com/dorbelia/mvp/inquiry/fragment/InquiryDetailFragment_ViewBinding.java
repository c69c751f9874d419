/*
 * Connects InquiryDetailFragment's annotated views to its layout and sends avatar taps to
 * goInquiryUserDetail. The constructor looks up each view, throwing if one is missing or of the
 * wrong type. unbind sets every field back to null. The fragment's null checks on its views, such
 * as the one on mTimeView in showInquiry, rely on that, so results that arrive after unbind skip
 * the views.
 */
package com.dorbelia.mvp.inquiry.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbelia.R;

public class InquiryDetailFragment_ViewBinding implements Unbinder {

    private InquiryDetailFragment target;
    /**
     * The avatar is the only clicked view, so it is the only listener kept for unbind to detach.
     */
    private View viewUserAvatar;

    @UiThread
    public InquiryDetailFragment_ViewBinding(final InquiryDetailFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click method, and the text names both in the
        // error message if the view is missing.
        view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'mAvatarView' and method 'goInquiryUserDetail'");
        // castView checks that the view already found is an ImageView, throwing if it is not.
        target.mAvatarView = Utils.castView(view, R.id.iv_user_avatar, "field 'mAvatarView'", ImageView.class);
        viewUserAvatar = view;
        // A second tap that arrives before the first one is handled is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goInquiryUserDetail();
            }
        });
        // Each of these views is required, and a missing one throws with the field name in the
        // message.
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", TextView.class);
        target.mPartNoView = Utils.findRequiredViewAsType(source, R.id.tv_part_no, "field 'mPartNoView'", TextView.class);
        target.mBrandView = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'mBrandView'", TextView.class);
        target.mPackageView = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'mPackageView'", TextView.class);
        target.mQuantityView = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'mQuantityView'", TextView.class);
        target.mNotesView = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'mNotesView'", TextView.class);
        target.mQuotationNumView = Utils.findRequiredViewAsType(source, R.id.tv_quotation_number, "field 'mQuotationNumView'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_quote_users, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InquiryDetailFragment target = this.target;
        // Calling unbind a second time throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Null fields are what the fragment tests for before it touches a view after unbind.
        target.mAvatarView = null;
        target.mTimeView = null;
        target.mPartNoView = null;
        target.mBrandView = null;
        target.mPackageView = null;
        target.mQuantityView = null;
        target.mNotesView = null;
        target.mQuotationNumView = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;

        // Detaching the listener stops a late tap from reaching goInquiryUserDetail.
        viewUserAvatar.setOnClickListener(null);
        viewUserAvatar = null;
    }
}
