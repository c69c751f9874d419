/*
 * Opens the screen for editing one user-info field, chosen by the int "mod_type" extra; the same
 * value selects the title and is handed to MineModInfoFragment, so both show the same field.
 */
package com.dorbelia.mvp.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.mine.fragment.MineModInfoFragment;

public class MineModInfoActivity extends BaseTitleActivity {

    public static void start(Context context, int modType) {
        Intent intent = new Intent(context, MineModInfoActivity.class);
        intent.putExtra("mod_type", modType);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        // 0 name, 1 position, 2 company, 3 email, 4 tag, 5 profile
        switch (getIntent().getIntExtra("mod_type", 0)) {
            case 0:
                return getString(R.string.mod_user_info_title_name);
            case 1:
                return getString(R.string.mod_user_info_title_position);
            case 2:
                return getString(R.string.mod_user_info_title_company);
            case 3:
                return getString(R.string.mod_user_info_title_email);
            case 4:
                return getString(R.string.mod_user_info_title_tag);
            case 5:
                return getString(R.string.mod_user_info_title_profile);
            // Values outside 0 to 5 leave the title empty, yet createFragment still passes them on
            // unchanged.
            default:
                return "";
        }
    }

    @Override
    protected Fragment createFragment() {
        // Uses the same default of 0 as getTitleText, so a missing extra gives the name title and
        // the name fragment together.
        return MineModInfoFragment.newInstance(getIntent().getIntExtra("mod_type", 0));
    }
}
