/*
 * Titled host screen for one inquiry's details. start() puts the inquiry id into the Intent under
 * "inquiry_id", and createFragment() reads it back to build InquiryDetailFragment, using 0 when
 * the extra is absent.
 */
package com.dorbelia.mvp.inquiry.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.inquiry.fragment.InquiryDetailFragment;

/**
 * 询价详情界面
 */
public class InquiryDetailActivity extends BaseTitleActivity {

    public static void start(Context context, int inquiryId) {
        Intent intent = new Intent(context, InquiryDetailActivity.class);
        intent.putExtra("inquiry_id", inquiryId);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.inquiry_detail);
    }

    @Override
    protected Fragment createFragment() {
        return InquiryDetailFragment.newInstance(getIntent().getIntExtra("inquiry_id", 0));
    }
}
