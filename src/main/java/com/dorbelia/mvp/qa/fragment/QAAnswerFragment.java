/*
 * Lets the user write an answer to one reward question and keeps an unsent answer as a draft.
 * newInstance passes the reward id and title as arguments, and initView reads them back. The id is
 * the key of the draft in the draft_box SPUtils store, so each question has at most one draft. In
 * initData an existing draft brings up a dialog to load or discard it. submit hands non-empty text
 * to the QAPresenter, and onSubmitSuccess posts a sticky AnswerSuccessEvent, clears the draft and
 * closes the host activity. saveDraft, showSaveDialog and hasContent are public so the hosting
 * screen can call them.
 */
package com.dorbelia.mvp.qa.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.event.AnswerSuccessEvent;
import com.dorbelia.mvp.qa.QAContract;
import com.dorbelia.mvp.qa.presenter.QAPresenter;

import org.greenrobot.eventbus.EventBus;

public class QAAnswerFragment extends BaseFragment implements QAContract.QAAnswerView {

    @BindView(R.id.tv_answer_title)
    TextView mTitleView;

    @BindView(R.id.et_answer_content)
    AppCompatEditText mContentView;

    /**
     * Stays 0 when the arguments are missing, and in that case drafts are stored under the key
     * "0".
     */
    private int rewardId;
    private String rewardTitle;

    /**
     * Created in initView with this fragment as its view; submit depends on it being set.
     */
    private QAContract.QAPresenter presenter;

    public static QAAnswerFragment newInstance(int rewardId, String rewardTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt("reward_id", rewardId);
        bundle.putString("reward_title", rewardTitle);

        QAAnswerFragment fragment = new QAAnswerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            rewardId = getArguments().getInt("reward_id");
            rewardTitle = getArguments().getString("reward_title");
        }

        presenter = new QAPresenter(this);
    }

    @Override
    protected void initListener() {
        mTitleView.setText(rewardTitle);
    }

    @Override
    protected void initData() {
        // The dialog is offered only when a non-empty draft exists for this reward id.
        if (hasDraft()) {
            new MaterialDialog.Builder(getContext())
                    .content(getString(R.string.qa_load_answer))
                    .positiveText(getString(R.string.load))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            SPUtils spUtils = SPUtils.getInstance("draft_box");
                            // The draft is read again when the button is pressed rather than
                            // captured earlier, so it matches the store at the moment the user
                            // chooses to load.
                            String content = spUtils.getString(String.valueOf(rewardId), "");
                            mContentView.setText(content);
                        }
                    })
                    .negativeText(getString(R.string.cancel))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Cancel removes the draft from storage, so the prompt does not come
                            // back for this question.
                            clearDraft();
                        }
                    })
                    .show();
        }
    }

    public boolean hasContent() {
        // Whitespace-only text counts as content, because TextUtils.isEmpty checks only the
        // length.
        return mContentView.getText() != null && !TextUtils.isEmpty(mContentView.getText().toString());
    }

    public void submit() {
        // Empty text never reaches the presenter; the user sees the hint toast instead.
        if (mContentView.getText() != null && !TextUtils.isEmpty(mContentView.getText().toString())) {
            presenter.answerReward(rewardId, mContentView.getText().toString());
        } else {
            ToastUtils.showShort(getString(R.string.qa_answer_hint));
        }
    }

    @Override
    public void onSubmitSuccess() {
        // Posting the event as sticky keeps it for subscribers that register after it is posted.
        EventBus.getDefault()
                .postSticky(new AnswerSuccessEvent());

        ToastUtils.showShort(getString(R.string.qa_answer_success));
        // The stored draft is removed before finishing, so it is not offered the next time.
        clearDraft();
        getActivity().finish();
    }

    /**
     * An empty stored string is treated the same as having no draft.
     */
    private boolean hasDraft() {
        SPUtils spUtils = SPUtils.getInstance("draft_box");
        String content = spUtils.getString(String.valueOf(rewardId), "");
        return !TextUtils.isEmpty(content);
    }

    public void showSaveDialog() {
        // The dialog is not cancelable, so the user must pick a button. The save button only
        // finishes the activity and does not write the draft itself. Give up removes the draft
        // first. No callback is attached to continue editing, so it changes no state.
        new MaterialDialog.Builder(getContext())
                .content(getString(R.string.qa_save_answer))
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

    /**
     * Empty text is not saved, which leaves any earlier draft for this reward as it was.
     */
    public void saveDraft() {
        if (mContentView.getText() != null && !TextUtils.isEmpty(mContentView.getText().toString())) {
            String answer = mContentView.getText().toString();
            SPUtils spUtils = SPUtils.getInstance("draft_box");
            spUtils.put(String.valueOf(rewardId), answer);
        }
    }

    /**
     * Empties the editor as well as removing the stored draft.
     */
    public void clearDraft() {
        mContentView.setText("");
        SPUtils spUtils = SPUtils.getInstance("draft_box");
        spUtils.remove(String.valueOf(rewardId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_answer;
    }
}
