/*
 * Hosts the answer-writing fragment for one reward under a title bar with a submit button. start
 * passes the reward id and title as extras, and createFragment reads them back. The activity keeps
 * the fragment so that it can save a draft on stop, forward submit clicks, and show a save dialog
 * instead of leaving when back is pressed with content.
 */
package com.dorbelia.mvp.qa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.qa.fragment.QAAnswerFragment;

public class QAAnswerActivity extends BaseTitleActivity {

    public static void start(Context context, int rewardId, String rewardTitle) {
        Intent intent = new Intent(context, QAAnswerActivity.class);
        // These keys must match the ones read in createFragment. A missing id reads as 0.
        intent.putExtra("reward_id", rewardId);
        intent.putExtra("reward_title", rewardTitle);
        context.startActivity(intent);
    }

    /**
     * Set in createFragment. The null checks keep calls made before that point from failing.
     */
    private QAAnswerFragment answerFragment;

    @Override
    protected void onStop() {
        super.onStop();

        if (answerFragment != null) {
            // Runs on every stop, including when the app is sent to the background, not only when
            // the screen closes.
            answerFragment.saveDraft();
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.qa_answer);
    }

    @Override
    protected Fragment createFragment() {
        answerFragment = QAAnswerFragment.newInstance(
                getIntent().getIntExtra("reward_id", 0),
                getIntent().getStringExtra("reward_title"));
        return answerFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addRightTextButton(getString(R.string.qa_answer_submit),
                ContextCompat.getColor(this, R.color.text_color_theme),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answerFragment != null) {
                            // The title-bar button only forwards the click. The fragment does the
                            // submitting.
                            answerFragment.submit();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // 有输入信息
        if (answerFragment != null && answerFragment.hasContent()) {
            // super.onBackPressed is skipped here, so the activity stays open and the dialog
            // decides what happens next.
            answerFragment.showSaveDialog();
        }
        // 无输入信息
        else {
            super.onBackPressed();
        }
    }

}
