/*
 * Shows one reward question and lets the user pay to listen to it. The Reward arrives through the
 * arguments, and initView reads it and creates the presenter. initListener then fills the price,
 * the answer and listener counts, the author, the age and the question text, so reward must
 * already be set by then. A tap on btn_pay_post asks the presenter to order listening. The order
 * comes back in showRewardOrder, which opens a PaymentDialog, and onPayRequested closes it.
 */
package com.dorbelia.mvp.qa.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Reward;
import com.dorbelia.bean.RewardOrder;
import com.dorbelia.mvp.qa.QAContract;
import com.dorbelia.mvp.qa.presenter.QAPresenter;
import com.dorbelia.utils.UIUtils;
import com.dorbelia.widget.PaymentDialog;

public class QAListenFragment extends BaseFragment implements QAContract.QAListenView {

    @BindView(R.id.tv_reward_price)
    TextView mRewardPriceView;
    @BindView(R.id.tv_answer_count)
    TextView mAnswerCountView;
    @BindView(R.id.tv_listener_count)
    TextView mListenerCountView;

    @BindView(R.id.tv_header_title)
    TextView mHeaderTitle;
    @BindView(R.id.iv_avatar)
    ImageView mAvatarView;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_created_at)
    TextView mCreatedAtView;
    @BindView(R.id.tv_answer_content)
    TextView mQuestionContentView;

    /**
     * Read from the "reward" argument in initView; all displayed fields and the order id come from
     * it.
     */
    private Reward reward;

    private QAContract.QAPresenter presenter;

    private PaymentDialog paymentDialog;

    public static QAListenFragment newInstance(Reward reward) {
        Bundle args = new Bundle();
        args.putParcelable("reward", reward);
        QAListenFragment fragment = new QAListenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_listen_answer;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            reward = getArguments().getParcelable("reward");
        }
        presenter = new QAPresenter(this);
    }

    @Override
    protected void initListener() {
        // The price and both counts are shown as their plain String.valueOf form.
        mRewardPriceView.setText(String.valueOf(reward.getReward()));
        mAnswerCountView.setText(String.valueOf(reward.getCommenterCount()));
        mListenerCountView.setText(String.valueOf(reward.getJoinedCount()));

        // The author's screen name is placed into the qa_listen_question format string.
        mHeaderTitle.setText(String.format(getString(R.string.qa_listen_question), reward.getAuthor().getScreenName()));
        // Glide.with(this) ties the image load to this fragment's lifecycle.
        Glide.with(this).load(reward.getAuthor().getAvatar()).into(mAvatarView);
        mUserName.setText(reward.getAuthor().getScreenName());
        // The creation time is shown relative to now, using this fragment's context.
        mCreatedAtView.setText(UIUtils.formatRelativeTime(getContext(), reward.getCreatedAt()));
        mQuestionContentView.setText(reward.getTitle());
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_pay_post)
    public void payForListen() {
        // The reward id is sent as a string.
        presenter.orderListen(String.valueOf(reward.getId()));
    }

    @Override
    public void showRewardOrder(RewardOrder order) {
        // Each order builds a new dialog. The field keeps the latest one so onPayRequested can
        // dismiss it. The presenter is handed to the dialog so the dialog can call back into it.
        paymentDialog = new PaymentDialog(getContext(), String.valueOf(order.getId()), order.getPayment(), presenter);
        paymentDialog.show();
    }

    @Override
    public void onPayRequested() {
        // The null check covers a call that arrives before any order has opened a dialog.
        if (paymentDialog != null) paymentDialog.dismiss();
    }
}
