/*
 * Opens the password screen in one of three modes named by the "type" extra: "set", "mod" or
 * "reset". The mode picks the title and is forwarded to MineModPasswordFragment.
 */
package com.dorbelia.mvp.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.mine.fragment.MineModPasswordFragment;

public class MineModPasswordActivity extends BaseTitleActivity {

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, MineModPasswordActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        String type = getIntent().getStringExtra("type");
        // Comparing with the literal first means a missing extra falls through to the empty title
        // rather than failing.
        if ("set".equals(type)) {
            return getString(R.string.settings_set_password);
        } else if ("mod".equals(type)) {
            return getString(R.string.settings_mod_password);
        } else if ("reset".equals(type)) {
            return getString(R.string.settings_reset_password);
        } else {
            return "";
        }
    }

    @Override
    protected Fragment createFragment() {
        // Passes the raw extra, so the fragment sees the same mode string that chose the title.
        return MineModPasswordFragment.newInstance(getIntent().getStringExtra("type"));
    }
}
