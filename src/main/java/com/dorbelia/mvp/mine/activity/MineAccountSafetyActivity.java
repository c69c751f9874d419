/*
 * Opens the account safety screen: start launches it without extras, the title comes from the
 * settings_account_safety string and the content is a new MineAccountSafetyFragment, from which
 * the password screens are reached.
 */
package com.dorbelia.mvp.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.mine.fragment.MineAccountSafetyFragment;

public class MineAccountSafetyActivity extends BaseTitleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineAccountSafetyActivity.class));
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.settings_account_safety);
    }

    @Override
    protected Fragment createFragment() {
        return MineAccountSafetyFragment.newInstance();
    }
}
