/*
 * Shows the details of one reward, passed in as the parcelable "reward" extra. QAListenActivity
 * also opens this screen after a successful payment.
 */
package com.dorbelia.mvp.qa.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.bean.Reward;
import com.dorbelia.mvp.qa.fragment.QARewardDetailsFragment;

public class QARewardDetailsActivity extends BaseTitleActivity {

    public static void start(Context context, Reward reward) {
        Intent intent = new Intent(context, QARewardDetailsActivity.class);
        intent.putExtra("reward", reward);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.qa_reward_details);
    }

    @Override
    protected Fragment createFragment() {
        // The Reward from the extra is handed to the fragment as is.
        return QARewardDetailsFragment.newInstance(getIntent().getParcelableExtra("reward"));
    }
}
