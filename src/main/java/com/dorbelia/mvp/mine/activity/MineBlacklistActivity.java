/*
 * Opens the blacklist menu screen with no extras; its MineBlacklistFragment lets the user choose
 * between the quote and inquiry blacklists, each shown by BlacklistActivity with its own reject
 * type.
 */
package com.dorbelia.mvp.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.mine.fragment.MineBlacklistFragment;

public class MineBlacklistActivity extends BaseTitleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineBlacklistActivity.class));
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.settings_blacklist);
    }

    @Override
    protected Fragment createFragment() {
        return MineBlacklistFragment.newInstance();
    }
}
