/*
 * Shows the user's QA account: the balance, the cumulative income and the counts of answered,
 * adopted, created and joined rewards. Each onResume asks the presenter for fresh data, which
 * arrives in showCashInfo. Coming back from the withdraw screen therefore refreshes the balance.
 * The last loaded balance is kept and passed to the withdraw screen. The remaining taps open the
 * cash-out history or one of the four reward lists.
 */
package com.dorbelia.mvp.qa.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.mvp.qa.QAContract;
import com.dorbelia.mvp.qa.activity.QAExtractHistoryActivity;
import com.dorbelia.mvp.qa.activity.QAExtractMoneyActivity;
import com.dorbelia.mvp.qa.activity.QAMineRewardListActivity;
import com.dorbelia.mvp.qa.model.QACashModel;
import com.dorbelia.mvp.qa.presenter.QAPresenter;
import com.dorbelia.utils.UIUtils;

public class QAMineFragment extends BaseFragment implements QAContract.QAMineView {

    @BindView(R.id.tv_balance)
    TextView mBalanceView;
    @BindView(R.id.tv_cumulative_income)
    TextView mIncomeView;
    @BindView(R.id.tv_answered_count)
    TextView mAnsweredCountView;
    @BindView(R.id.tv_adopted_count)
    TextView mAdoptedCountView;
    @BindView(R.id.tv_created_count)
    TextView mCreatedCountView;
    @BindView(R.id.tv_joined_count)
    TextView mJoinedCountView;

    /**
     * Stays 0 until the first showCashInfo, so tapping withdraw before then opens the withdraw
     * screen with 0.
     */
    private double balance = 0;

    private QAContract.QAPresenter presenter;

    public static QAMineFragment newInstance() {
        Bundle args = new Bundle();
        QAMineFragment fragment = new QAMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qa_mine;
    }

    @Override
    protected void initView() {
        presenter = new QAPresenter(this);
    }

    @Override
    protected void initListener() {
        // Shows the income line with a zero amount until showCashInfo replaces it.
        mIncomeView.setText(String.format(getString(R.string.qa_mine_cumulative_income), "\u00a50"));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in initData refreshes the figures every time the screen comes
        // back to the front, not only on first display.
        presenter.loadCashInfo();
    }

    @OnClick(R.id.tv_extract_money)
    public void enterExtractMoney() {
        // Passes the balance from the last showCashInfo, which becomes the withdraw screen's upper
        // limit.
        QAExtractMoneyActivity.start(getContext(), balance);
    }

    @OnClick(R.id.tv_extract_history)
    public void enterExtractHistory() {
        QAExtractHistoryActivity.start(getContext());
    }

    @OnClick(R.id.fl_answered_layout)
    public void viewAnswerReward() {
        // The four list links open the same activity and differ only in the key string passed to
        // it: "answer", "adopt", "create" or "join".
        QAMineRewardListActivity.start(getContext(), "answer");
    }

    @OnClick(R.id.fl_adopted_layout)
    public void viewAdoptedReward() {
        QAMineRewardListActivity.start(getContext(), "adopt");
    }

    @OnClick(R.id.fl_created_layout)
    public void viewCreatedReward() {
        QAMineRewardListActivity.start(getContext(), "create");
    }

    @OnClick(R.id.fl_joined_layout)
    public void viewJoinedReward() {
        QAMineRewardListActivity.start(getContext(), "join");
    }

    @Override
    public void showCashInfo(QACashModel model) {
        // The balance is kept for enterExtractMoney as well as displayed.
        balance = model.getBalance();
        mBalanceView.setText(UIUtils.formatCurrency(model.getBalance()));
        mIncomeView.setText(String.format(getString(R.string.qa_mine_cumulative_income), UIUtils.formatCurrency(model.getTotalIncome())));
        mAnsweredCountView.setText(String.valueOf(model.getAnsweredCount()));
        mAdoptedCountView.setText(String.valueOf(model.getAdoptedCount()));
        mCreatedCountView.setText(String.valueOf(model.getCreatedCount()));
        mJoinedCountView.setText(String.valueOf(model.getJoinedCount()));
    }
}
