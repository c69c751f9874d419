package com.dorbelia.mvp.qa.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.bean.Reward;
import com.dorbelia.event.PaySuccessEvent;
import com.dorbelia.event.QARefreshEvent;
import com.dorbelia.mvp.qa.fragment.QAListenFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listening screen for one reward; it closes itself once a PaySuccessEvent arrives.
 */
public class QAListenActivity extends BaseTitleActivity {


    /**
     * reward must be non-null and have an author, because getTitleText reads the author's screen
     * name.
     */
    public static void start(Context context, Reward reward) {
        Intent intent = new Intent(context, QAListenActivity.class);
        intent.putExtra("reward", reward);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        Reward reward = getIntent().getParcelableExtra("reward");
        return String.format(getString(R.string.qa_listen_consultation),
                reward.getAuthor().getScreenName());
    }

    @Override
    protected Fragment createFragment() {
        return QAListenFragment.newInstance(getIntent().getParcelableExtra("reward"));
    }

    /**
     * The EventBus calls in onStart and onStop come in pairs; keep them symmetric.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky and delivered on the main thread, so an event posted before this activity subscribed
     * is still received. The handler removes the sticky event and posts a sticky QARefreshEvent,
     * opens the details for the same reward, then finishes so back does not return here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void paySuccessEvent(PaySuccessEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        EventBus.getDefault().postSticky(new QARefreshEvent());
        QARewardDetailsActivity.start(QAListenActivity.this,
                getIntent().getParcelableExtra("reward"));
        finish();
    }
}
