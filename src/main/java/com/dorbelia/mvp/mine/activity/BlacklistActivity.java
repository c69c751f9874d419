/*
 * Opens a titled screen that lists the blacklist for one reject type, given to start as the
 * "reject_type" extra. The same extra chooses the title and is passed on to BlacklistFragment, so
 * the key and its values must match on both sides.
 */
package com.dorbelia.mvp.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.mine.fragment.BlacklistFragment;

public class BlacklistActivity extends BaseTitleActivity {

    public static void start(Context context, String rejectType) {
        Intent intent = new Intent(context, BlacklistActivity.class);
        intent.putExtra("reject_type", rejectType);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        // Only "reject_quote" and "reject_inquiry" get a title; any other value gives an empty
        // title.
        switch (getIntent().getStringExtra("reject_type")) {
            case "reject_quote":
                return getString(R.string.blacklist_quote);
            case "reject_inquiry":
                return getString(R.string.blacklist_inquiry);
            default:
                return "";
        }
    }

    @Override
    protected Fragment createFragment() {
        return BlacklistFragment.newInstance(getIntent().getStringExtra("reject_type"));
    }
}
