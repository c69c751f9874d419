/*
 * Titled host screen for photo recognition. start() passes the picture path under "picture_path",
 * and createFragment() hands it to InquiryPictureFragment, which receives null if the extra was
 * never set.
 */
package com.dorbelia.mvp.inquiry.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.inquiry.fragment.InquiryPictureFragment;

public class InquiryIdentifyActivity extends BaseTitleActivity {

    public static void start(Context context, String picturePath) {
        Intent intent = new Intent(context, InquiryIdentifyActivity.class);
        intent.putExtra("picture_path", picturePath);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.make_inquiry_photo_recognition);
    }

    @Override
    protected Fragment createFragment() {
        return InquiryPictureFragment.newInstance(getIntent().getStringExtra("picture_path"));
    }
}
