/*
 * Full-screen host for UserDetailFragment. start puts the user id in the intent under "user_id",
 * and createFragment reads it back to build the fragment.
 */
package com.dorbelia.mvp.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.base.BaseFullScreenActivity;
import com.dorbelia.mvp.main.fragment.UserDetailFragment;

public class UserDetailActivity extends BaseFullScreenActivity {

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected Fragment createFragment() {
        return UserDetailFragment.newInstance(getIntent().getStringExtra("user_id"));
    }
}
