/*
 * Titled host screen for the inquiry record list; it takes no extras, so start() only launches it
 * and createFragment() builds a new InquiryListFragment.
 */
package com.dorbelia.mvp.inquiry.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.inquiry.fragment.InquiryListFragment;

/**
 * 询价记录界面
 */

public class InquiryListActivity extends BaseTitleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, InquiryListActivity.class));
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.inquiry_record);
    }

    @Override
    protected Fragment createFragment() {
        return InquiryListFragment.newInstance();
    }
}
