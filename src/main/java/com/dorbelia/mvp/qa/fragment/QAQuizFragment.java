/*
 * Lets the user write a question with a title, a description and a bounty, keep it as a draft, and
 * pay to publish it. Drafts live in the "draft_box" preferences under question_title,
 * question_content and question_payment. initData offers to restore them, saveDraft writes them,
 * and clearDraft empties both the fields and the storage. Publishing runs through the view
 * callbacks in order: payAndPost validates and calls postReward, showCreatedReward asks for an
 * order, showRewardOrder opens a PaymentDialog holding the presenter, and onPayRequested closes
 * it. hasInput, showExitDialog and saveDraft are public, for callers outside the fragment.
 */
package com.dorbelia.mvp.qa.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Reward;
import com.dorbelia.bean.RewardOrder;
import com.dorbelia.mvp.qa.QAContract;
import com.dorbelia.mvp.qa.presenter.QAPresenter;
import com.dorbelia.utils.UIUtils;
import com.dorbelia.widget.PaymentDialog;

/**
 * 发布问答Fragment
 */
public class QAQuizFragment extends BaseFragment implements QAContract.QAQuizView {

    @BindView(R.id.et_question_title)
    AppCompatEditText mQuestionTitleView;
    @BindView(R.id.cl_help_layout)
    ConstraintLayout mHelperLayout;
    @BindView(R.id.et_quiz_des)
    AppCompatEditText mQuestionContentView;
    @BindView(R.id.et_quiz_bounty)
    AppCompatEditText mQuestionBountyView;
    @BindView(R.id.tv_des_word_count)
    TextView mWordCountView;

    private QAContract.QAPresenter presenter;
    /**
     * Last payment dialog opened; it is null until the first order arrives and is replaced by each
     * new order.
     */
    private PaymentDialog paymentDialog;

    public static QAQuizFragment newInstance() {
        Bundle args = new Bundle();
        QAQuizFragment fragment = new QAQuizFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quiz;
    }

    @Override
    protected void initView() {
        presenter = new QAPresenter(this);
    }

    @Override
    protected void initListener() {
        // Starts the counter at 0 before any text change has happened.
        mWordCountView.setText(String.format(getString(R.string.qa_quiz_word_count), 0));
        mQuestionContentView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters, not words: typing "hello world" shows 11.
                mWordCountView.setText(String.format(getString(R.string.qa_quiz_word_count), s.length()));
            }
        });

        UIUtils.limitDecimalPlaces(mQuestionBountyView, 2);
    }

    @Override
    protected void initData() {
        // 检查草稿箱
        if (hasDraft()) {
            // Loading copies all three stored values into the fields, including a bounty that
            // hasDraft did not check; declining wipes both the stored draft and the fields.
            new MaterialDialog.Builder(getContext())
                    .content(getString(R.string.qa_load_question))
                    .positiveText(getString(R.string.load))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            String title = SPUtils.getInstance("draft_box").getString("question_title", "");
                            String content = SPUtils.getInstance("draft_box").getString("question_content", "");
                            String bounty = SPUtils.getInstance("draft_box").getString("question_payment", "");
                            mQuestionTitleView.setText(title);
                            mQuestionContentView.setText(content);
                            mQuestionBountyView.setText(bounty);
                        }
                    })
                    .negativeText(getString(R.string.cancel))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            clearDraft();
                        }
                    })
                    .show();
        }
    }

    /**
     * Only title and content count: a draft with title "", content "" and bounty "5" does not
     * bring up the restore prompt.
     */
    private boolean hasDraft() {
        String title = SPUtils.getInstance("draft_box").getString("question_title", "");
        String content = SPUtils.getInstance("draft_box").getString("question_content", "");
        return !TextUtils.isEmpty(title) || !TextUtils.isEmpty(content);
    }

    @OnClick({R.id.iv_help_close})
    public void closeHelper() {
        // Hides the help panel; nothing in this fragment shows it again.
        mHelperLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_pay_post})
    public void payAndPost() {
        // A title is required; a missing or empty title stops here with a hint toast.
        if (mQuestionTitleView.getText() == null || TextUtils.isEmpty(mQuestionTitleView.getText().toString())) {
            ToastUtils.showShort(getString(R.string.qa_quiz_hint_title));
            return;
        }
        final String title = mQuestionTitleView.getText().toString();

        // The description is optional and is posted as an empty string when blank.
        String content = "";
        if (mQuestionContentView.getText() != null) {
            content = mQuestionContentView.getText().toString();
        }

        // An empty bounty stops with the same hint used for one that cannot be parsed.
        if (mQuestionBountyView.getText() == null || TextUtils.isEmpty(mQuestionBountyView.getText().toString())) {
            ToastUtils.showShort(getString(R.string.qa_quiz_hint_bounty));
            return;
        }
        double payment;
        try {
            // For example, the text "12.5" becomes 12.5.
            payment = Double.valueOf(mQuestionBountyView.getText().toString());
        } catch (NumberFormatException e) {
            // A lone decimal point is no amount.
            ToastUtils.showShort(getString(R.string.qa_quiz_hint_bounty));
            return;
        }

        // Only the title, the content and the parsed amount go to the presenter.
        presenter.postReward(title, content, payment);
    }

    /**
     * Second publishing step; it forwards only the new reward's id, so that id must be set on the
     * reward received.
     */
    @Override
    public void showCreatedReward(Reward reward) {
        // A newly created reward leads to an order call with its id as a string.
        presenter.orderReward(String.valueOf(reward.getId()));
    }

    /**
     * Third publishing step: the dialog gets the order's id as a string, its payment amount and
     * the presenter.
     */
    @Override
    public void showRewardOrder(RewardOrder rewardOrder) {
        // The reference is kept so onPayRequested can dismiss this dialog.
        paymentDialog = new PaymentDialog(getContext(), String.valueOf(rewardOrder.getId()), rewardOrder.getPayment(), presenter);
        paymentDialog.show();
    }

    @Override
    public void onPayRequested() {
        // The null check covers a call made before any order dialog was created.
        if (paymentDialog != null) {
            paymentDialog.dismiss();
        }
    }

    public boolean hasInput() {
        // The bounty is ignored, so a form holding only an amount counts as having no input.
        return (mQuestionTitleView.getText() != null && !TextUtils.isEmpty(mQuestionTitleView.getText().toString()))
                || (mQuestionContentView.getText() != null && !TextUtils.isEmpty(mQuestionContentView.getText().toString()));
    }

    public void showExitDialog() {
        // Back presses and outside taps cannot dismiss this dialog, so one of its three buttons
        // must be chosen. Positive finishes the activity and leaves the stored draft as it is.
        // Negative clears the draft first. Neutral has no callback, so it only closes the dialog
        // and editing continues.
        new MaterialDialog.Builder(getContext())
                .content(getString(R.string.qa_save_question))
                .cancelable(false)
                .positiveText(getString(R.string.save))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        getActivity().finish();
                    }
                })
                .negativeText(getString(R.string.give_up))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        clearDraft();
                        getActivity().finish();
                    }
                })
                .neutralText(getString(R.string.continue_editing))
                .show();
    }

    public void saveDraft() {
        // Null or empty text is stored as an empty string, so hasDraft later treats that field as
        // absent.
        String title = mQuestionTitleView.getText() == null || TextUtils.isEmpty(mQuestionTitleView.getText().toString()) ? ""
                : mQuestionTitleView.getText().toString();
        String content = mQuestionContentView.getText() == null || TextUtils.isEmpty(mQuestionContentView.getText().toString()) ? ""
                : mQuestionContentView.getText().toString();
        String bounty = mQuestionBountyView.getText() == null || TextUtils.isEmpty(mQuestionBountyView.getText().toString()) ? ""
                : mQuestionBountyView.getText().toString();

        // Each put overwrites the previous value, so only one draft is kept.
        SPUtils.getInstance("draft_box").put("question_title", title);
        SPUtils.getInstance("draft_box").put("question_content", content);
        SPUtils.getInstance("draft_box").put("question_payment", bounty);
    }

    public void clearDraft() {
        // Clearing the description also fires its TextWatcher, which resets the counter to 0.
        mQuestionTitleView.setText("");
        mQuestionContentView.setText("");
        mQuestionBountyView.setText("");

        // Storing empty strings is enough to drop the draft, because hasDraft treats empty values
        // as no draft.
        SPUtils.getInstance("draft_box").put("question_title", "");
        SPUtils.getInstance("draft_box").put("question_content", "");
        SPUtils.getInstance("draft_box").put("question_payment", "");
    }

}
