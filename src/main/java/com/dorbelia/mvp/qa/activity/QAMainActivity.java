/*
 * Entry screen of the Q&A feature. It hosts the main Q&A fragment and adds a right image button to
 * the title bar that opens QAMineActivity.
 */
package com.dorbelia.mvp.qa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.qa.fragment.QAMainFragment;

public class QAMainActivity extends BaseTitleActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, QAMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.qa);
    }

    @Override
    protected Fragment createFragment() {
        return QAMainFragment.newInstance();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addRightImageButton(R.drawable.ic_question_mine, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QAMainActivity.this is needed because inside the anonymous listener, this refers
                // to the listener and not to a Context.
                QAMineActivity.start(QAMainActivity.this);
            }
        });
    }

}
