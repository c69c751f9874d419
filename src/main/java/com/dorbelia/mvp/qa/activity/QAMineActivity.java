/*
 * A container that shows the user's own Q&A fragment under a title bar. It takes no extras.
 */
package com.dorbelia.mvp.qa.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.qa.fragment.QAMineFragment;

public class QAMineActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, QAMineActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.mine);
    }

    @Override
    protected Fragment createFragment() {
        return QAMineFragment.newInstance();
    }

}
