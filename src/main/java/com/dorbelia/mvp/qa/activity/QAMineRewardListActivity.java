/*
 * Shows one of the user's reward lists. The "type" extra picks the title and is passed on
 * unchanged to the fragment, which loads the matching list.
 */
package com.dorbelia.mvp.qa.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.qa.fragment.QAMineRewardListFragment;

public class QAMineRewardListActivity extends BaseTitleActivity {

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, QAMineRewardListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        // A type other than the four cases falls through and leaves the title empty; for example,
        // "foo" gives "".
        String title = "";
        // The type must not be null, since a switch on a null String throws NullPointerException.
        switch (getIntent().getStringExtra("type")) {
            case "join":
                title = getString(R.string.qa_mine_join_reward);
                break;
            case "create":
                title = getString(R.string.qa_mine_create_reward);
                break;
            case "answer":
                title = getString(R.string.qa_mine_answer_reward);
                break;
            case "adopt":
                title = getString(R.string.qa_mine_adopt_reward);
                break;
        }
        return title;
    }

    @Override
    protected Fragment createFragment() {
        return QAMineRewardListFragment.newInstance(getIntent().getStringExtra("type"));
    }
}
