/*
 * Shows a submitted inquiry's part number, brand, package and quantity from the "inquiry" argument
 * and offers three exits. Back home finishes the host activity, share opens ShareActivity with the
 * same inquiry, and continue starts a new InquiryMakeActivity and finishes this one.
 */
package com.dorbelia.mvp.inquiry.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Inquiry;
import com.dorbelia.mvp.inquiry.activity.InquiryMakeActivity;
import com.dorbelia.mvp.share.activity.ShareActivity;

public class InquirySuccessFragment extends BaseFragment {

    @BindView(R.id.tv_part_no)
    TextView mPartNoView;
    @BindView(R.id.tv_brand)
    TextView mBrandView;
    @BindView(R.id.tv_package)
    TextView mPackageView;
    @BindView(R.id.tv_quantity)
    TextView mQuantityView;

    private Inquiry inquiry;

    public static InquirySuccessFragment newInstance(Inquiry inquiry) {
        Bundle args = new Bundle();
        args.putParcelable("inquiry", inquiry);
        InquirySuccessFragment fragment = new InquirySuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inquiry_success;
    }

    @Override
    protected void initView() {
        // Reads the inquiry that initListener displays, so initView has to run first.
        if (getArguments() != null)
            inquiry = getArguments().getParcelable("inquiry");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mPartNoView.setText(inquiry.getPartNo());
        mBrandView.setText(inquiry.getBrand());
        mPackageView.setText(inquiry.getPackageX());
        // The quantity is an int and is converted to text first, because setText with an int would
        // take it as a string resource id.
        mQuantityView.setText(String.valueOf(inquiry.getQuantity()));
    }

    @OnClick(R.id.tv_back_home)
    public void backHome() {
        getActivity().finish();
    }

    @OnClick(R.id.tv_share_inquiry)
    public void shareInquiry() {
        ShareActivity.start(getActivity(), inquiry);
    }

    @OnClick(R.id.tv_continue)
    public void continueInquiry() {
        InquiryMakeActivity.start(getActivity());
        // Finishing after the start leaves one make screen instead of stacking it above this
        // success screen.
        getActivity().finish();
    }

}
