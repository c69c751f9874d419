/*
 * Hosts the user-info editing fragment under a fixed title and relays every activity result to
 * PicCrop.
 */
package com.dorbelia.mvp.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.mine.fragment.MineUserInfoFragment;
import com.dorbelia.utils.PicCrop;

public class MineUserInfoActivity extends BaseTitleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MineUserInfoActivity.class));
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mod_user_info);
    }

    @Override
    protected Fragment createFragment() {
        return MineUserInfoFragment.newInstance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its request code, to PicCrop once the base class has
        // handled it; without this call PicCrop would not see results delivered to this activity.
        PicCrop.onActivityResult(requestCode, resultCode, data);
    }
}
