/*
 * Lets the user withdraw part or all of a balance that is passed in at creation. newInstance
 * stores the balance in the arguments, and initView reads it back and creates the presenter.
 * initListener shows the account phone number and the available balance and sets up the amount
 * field. sureExtract checks the entered amount and passes it to presenter.cashOut. The presenter's
 * reply comes through showWithdrawResult, which shows the message and closes the host activity.
 */
package com.dorbelia.mvp.qa.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.mvp.qa.QAContract;
import com.dorbelia.mvp.qa.presenter.QAPresenter;
import com.dorbelia.utils.UIUtils;

public class QAExtractMoneyFragment extends BaseFragment implements QAContract.QAExtractView {

    @BindView(R.id.tv_user_phone)
    TextView mPhoneView;
    @BindView(R.id.et_cash_out)
    AppCompatEditText mCashOutView;
    @BindView(R.id.tv_can_extract)
    TextView mCanExtractView;

    /**
     * Upper bound for a withdrawal; read from the arguments in initView and 0 when they are
     * missing.
     */
    private double balance;

    private QAContract.QAPresenter presenter;

    public static QAExtractMoneyFragment newInstance(double balance) {
        Bundle args = new Bundle();
        args.putDouble("balance", balance);
        QAExtractMoneyFragment fragment = new QAExtractMoneyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_extract_money;
    }

    @Override
    protected void initView() {
        // The balance comes from the arguments rather than from newInstance, so it is still there
        // when the fragment is recreated. With the default of 0, every positive amount fails the
        // above-balance check.
        if (getArguments() != null) balance = getArguments().getDouble("balance", 0);
        presenter = new QAPresenter(this);
    }

    @Override
    protected void initListener() {
        mPhoneView.setText(MPApplication.account.getPhoneNumber());
        mCanExtractView.setText(String.format(getString(R.string.qa_extract_can_balance), UIUtils.formatCurrency(balance)));
        UIUtils.limitDecimalPlaces(mCashOutView, 2);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_all_extract)
    public void allExtract() {
        // String.valueOf prints the double as it stands, e.g. 12.5 becomes "12.5", and sureExtract
        // parses that back to exactly 12.5, so it passes the balance check.
        mCashOutView.setText(String.valueOf(balance));
        // Focus is cleared and the keyboard hidden because the amount is already filled in.
        mCashOutView.clearFocus();
        KeyboardUtils.hideSoftInput(mCashOutView);
    }

    @OnClick(R.id.btn_sure_extract)
    public void sureExtract() {
        // Checks run in a fixed order: phone, then empty or unreadable amount, then non-positive
        // amount, then an amount above the balance. Only an amount greater than 0 and no more than
        // the balance reaches the presenter.
        if (TextUtils.isEmpty(MPApplication.account.getPhoneNumber())) {
            ToastUtils.showShort(getString(R.string.qa_extract_hint_phone_empty));
        } else if (mCashOutView.getText() == null || TextUtils.isEmpty(mCashOutView.getText().toString())) {
            ToastUtils.showShort(getString(R.string.qa_extract_hint_cash_empty));
        } else {
            double number;
            try {
                number = Double.valueOf(mCashOutView.getText().toString());
            } catch (NumberFormatException e) {
                // A lone decimal point is no amount.
                ToastUtils.showShort(getString(R.string.qa_extract_hint_cash_empty));
                return;
            }
            // Example: "0" or "0.00" parses to 0.0 and gets the too-small message.
            if (number <= 0) {
                ToastUtils.showShort(getString(R.string.qa_extract_hint_cash_less));
            } else if (number > balance) {
                ToastUtils.showShort(getString(R.string.qa_extract_hint_cash_more));
            } else {
                presenter.cashOut(number);
            }
        }
    }

    @Override
    public void showWithdrawResult(String msg) {
        ToastUtils.showShort(msg);
        // The host activity is finished right after the toast, so the user leaves this screen
        // whatever message the presenter sent.
        getActivity().finish();
    }
}
