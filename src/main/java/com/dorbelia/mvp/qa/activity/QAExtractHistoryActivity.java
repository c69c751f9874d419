/*
 * A plain container that shows the cash-out history fragment under a titled bar. It needs no
 * extras.
 */
package com.dorbelia.mvp.qa.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.qa.fragment.QAExtractHistoryFragment;

public class QAExtractHistoryActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, QAExtractHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.qa_extract_history);
    }

    @Override
    protected Fragment createFragment() {
        // A new fragment instance is made each time the base class asks for one.
        return QAExtractHistoryFragment.newInstance();
    }

}
