/*
 * Launches the privacy settings screen with no extras, pairing a fixed resource title with a fresh
 * MinePrivacyFragment from createFragment; nothing is read from the intent.
 */
package com.dorbelia.mvp.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.mine.fragment.MinePrivacyFragment;

public class MinePrivacyActivity extends BaseTitleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MinePrivacyActivity.class));
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.settings_privacy);
    }

    @Override
    protected Fragment createFragment() {
        return MinePrivacyFragment.newInstance();
    }
}
