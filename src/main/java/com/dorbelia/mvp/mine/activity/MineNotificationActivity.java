/*
 * Launches the notification settings screen with a plain intent; the title comes from a string
 * resource and the body is a new MineNotificationFragment, so nothing is read from the intent.
 */
package com.dorbelia.mvp.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.mine.fragment.MineNotificationFragment;

public class MineNotificationActivity extends BaseTitleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineNotificationActivity.class));
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.settings_notification);
    }

    @Override
    protected Fragment createFragment() {
        return MineNotificationFragment.newInstance();
    }
}
