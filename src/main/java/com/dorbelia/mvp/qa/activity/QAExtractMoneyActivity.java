/*
 * Shows the withdrawal fragment. The available balance travels from start to the fragment as the
 * "balance" double extra.
 */
package com.dorbelia.mvp.qa.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.qa.fragment.QAExtractMoneyFragment;

public class QAExtractMoneyActivity extends BaseTitleActivity {

    public static void start(Context context, double balance) {
        Intent intent = new Intent(context, QAExtractMoneyActivity.class);
        intent.putExtra("balance", balance);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.qa_mine_extract);
    }

    @Override
    protected Fragment createFragment() {
        // If the extra is missing it defaults to 0, so the fragment is given a zero balance.
        return QAExtractMoneyFragment.newInstance(getIntent().getDoubleExtra("balance", 0));
    }
}
