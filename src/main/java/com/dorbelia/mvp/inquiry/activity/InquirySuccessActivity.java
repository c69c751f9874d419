/*
 * Hosts InquirySuccessFragment in a titled screen with an empty title. start stores the Inquiry
 * under the "inquiry" extra, and createFragment reads it back under the same key, so the two keys
 * must stay equal.
 */
package com.dorbelia.mvp.inquiry.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.bean.Inquiry;
import com.dorbelia.mvp.inquiry.fragment.InquirySuccessFragment;

public class InquirySuccessActivity extends BaseTitleActivity {

    public static void start(Context context, Inquiry inquiry) {
        Intent starter = new Intent(context, InquirySuccessActivity.class);
        starter.putExtra("inquiry", inquiry);
        context.startActivity(starter);
    }

    @Override
    protected Fragment createFragment() {
        return InquirySuccessFragment.newInstance(
                getIntent().getParcelableExtra("inquiry")
        );
    }

    @Override
    protected String getTitleText() {
        return "";
    }

}
