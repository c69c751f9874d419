/*
 * Hosts the reward-creation fragment. It saves a draft on each stop and listens on EventBus for
 * payment success while started. When payment succeeds, it posts a sticky refresh event, clears
 * the draft and finishes. Back with unsaved input shows an exit dialog instead of closing.
 */
package com.dorbelia.mvp.qa.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.event.PaySuccessEvent;
import com.dorbelia.event.QARefreshEvent;
import com.dorbelia.mvp.qa.fragment.QAQuizFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QAQuizActivity extends BaseTitleActivity {

    private QAQuizFragment quizFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, QAQuizActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.qa_initiate_reward);
    }

    @Override
    protected Fragment createFragment() {
        quizFragment = QAQuizFragment.newInstance();
        return quizFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from start to stop. Because the subscriber is sticky, a
        // PaySuccessEvent posted while the activity was stopped is still delivered once it
        // registers again.
        EventBus.getDefault().register(this);
    }

    /**
     * The draft is saved before unregistering from the bus, on every stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (quizFragment != null) {
            quizFragment.saveDraft();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void paySuccessEvent(PaySuccessEvent event) {
        // Removing the sticky event stops it from being delivered again to this or to later sticky
        // subscribers such as QAListenActivity.
        EventBus.getDefault().removeStickyEvent(event);
        // It is posted as sticky so that subscribers registering after this point still receive
        // the refresh.
        EventBus.getDefault().postSticky(new QARefreshEvent());
        if (quizFragment != null) {
            quizFragment.clearDraft();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (quizFragment != null && quizFragment.hasInput()) {
            // The dialog is shown instead of calling super.onBackPressed, so the activity stays
            // open while input exists.
            quizFragment.showExitDialog();
        } else {
            super.onBackPressed();
        }
    }
}
