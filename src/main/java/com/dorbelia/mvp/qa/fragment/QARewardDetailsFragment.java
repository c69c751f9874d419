/*
 * Shows one reward above its list of answers. The header holds the asker, time, title, optional
 * description, answer count, amount and an entry to answer. The reward passed to newInstance fills
 * the header at once. initData, pull-to-refresh, a successful adoption and an AnswerSuccessEvent
 * each reload it through loadRewardDetails. showRewardDetail then replaces the stored reward,
 * binds the header again and rebuilds the answer rows. Which answers appear, and under which
 * title, depends on whether the reward is adopted and on the user's role. The asker can adopt an
 * answer through a confirm dialog, which calls adoptAnswer.
 */
package com.dorbelia.mvp.qa.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Reward;
import com.dorbelia.event.AnswerSuccessEvent;
import com.dorbelia.mvp.qa.QAContract;
import com.dorbelia.mvp.qa.activity.QAAnswerActivity;
import com.dorbelia.mvp.qa.adapter.QAAnswerAdapter;
import com.dorbelia.mvp.qa.model.QAAnswerMultiItemEntity;
import com.dorbelia.mvp.qa.model.QAAnswerTitle;
import com.dorbelia.mvp.qa.presenter.QAPresenter;
import com.dorbelia.utils.UIUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * QA详情Fragment
 */
public class QARewardDetailsFragment extends BaseFragment implements QAContract.QARewardDetailsView {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Header views are found by id in the separately inflated header layout, since that layout is
     * not the fragment's own.
     */
    private ImageView avatarView;
    private TextView userNameView;
    private TextView createdAtView;
    private TextView titleView;
    private TextView contentView;
    private TextView commenterCountView;
    private TextView rewardAmountView;
    private RelativeLayout answerLayout;

    // 悬赏数据
    private Reward reward;
    // 答案列表数据
    private ArrayList<QAAnswerMultiItemEntity> answerItems = new ArrayList<>();

    /**
     * Built over answerItems, so the same list object is later cleared, refilled and passed back
     * to setNewData.
     */
    private QAAnswerAdapter adapter;
    private QAContract.QAPresenter presenter;

    public static QARewardDetailsFragment newInstance(Reward reward) {
        Bundle args = new Bundle();
        // The reward travels as a Parcelable; initView reads it back and every reload uses its id.
        args.putParcelable("reward", reward);
        QARewardDetailsFragment fragment = new QARewardDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while the fragment is started, so sticky events posted in between wait
        // until the next onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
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
        mRefreshLayout.setColorSchemeResources(R.color.colorAppTheme);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads by the id of the current reward, which showRewardDetail keeps up to
                // date.
                presenter.loadRewardDetails(reward.getId());
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new QAAnswerAdapter(answerItems);
        // Only taps on the tv_adopt child react; other child views in a row are ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.tv_adopt) {
                    // 确认采纳对话框
                    new MaterialDialog.Builder(QARewardDetailsFragment.this.getContext())
                            .title(QARewardDetailsFragment.this.getString(R.string.qa_adopt_dialog_title))
                            .content(getString(R.string.qa_adopt_dialog_content))
                            .positiveText(QARewardDetailsFragment.this.getString(R.string.sure))
                            .negativeText(QARewardDetailsFragment.this.getString(R.string.cancel))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                // The row is read again when the user confirms and must hold a
                                // Reward.Comment; title rows are built from QAAnswerTitle objects,
                                // so only answer rows pass this check.
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // 采纳答案
                                    if (QARewardDetailsFragment.this.adapter.getItem(position) != null
                                            && ((QAAnswerMultiItemEntity) QARewardDetailsFragment.this.adapter.getItem(position)).getItem() instanceof Reward.Comment) {
                                        Reward.Comment comment = (Reward.Comment) ((QAAnswerMultiItemEntity) QARewardDetailsFragment.this.adapter.getItem(position)).getItem();

                                        // Adoption goes by the comment's id; onAdoptSuccess then
                                        // reloads the reward.
                                        presenter.adoptAnswer(comment.getId());
                                    }
                                }
                            })
                            .show();
                }
            }
        });

        // 头部悬赏详情View
        initHeaderView();

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Must run after adapter is created, because it ends by attaching the header to it;
     * initListener keeps that order.
     */
    private void initHeaderView() {
        // Inflated without a parent, so the header's root layout params are not resolved against
        // the list.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.header_reward_details, null);
        avatarView = root.findViewById(R.id.iv_avatar);
        userNameView = root.findViewById(R.id.tv_user_name);
        createdAtView = root.findViewById(R.id.tv_created_at);
        titleView = root.findViewById(R.id.tv_reward_title);
        contentView = root.findViewById(R.id.tv_question_content);
        commenterCountView = root.findViewById(R.id.tv_commenter_count);
        rewardAmountView = root.findViewById(R.id.tv_reward_amount);
        answerLayout = root.findViewById(R.id.rl_answer_layout);
        // The reward field is read at tap time, so the answer screen gets the id and title of the
        // latest loaded reward.
        answerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QAAnswerActivity.start(getContext(), reward.getId(), reward.getTitle());
            }
        });
        // 填充数据
        bindHeader();
        // 添加到 Adapter
        adapter.setHeaderView(root);
    }

    private void bindHeader() {
        // Called with the reward from the arguments and again with each loaded reward, so every
        // header field is set on each call.
        Glide.with(QARewardDetailsFragment.this)
                .load(reward.getAuthor().getAvatar())
                .into(avatarView);
        userNameView.setText(reward.getAuthor().getScreenName());
        createdAtView.setText(UIUtils.formatRelativeTime(getContext(), reward.getCreatedAt()));
        titleView.setText(reward.getTitle());
        // The description row shows only when there is text; the else branch hides it again if a
        // reload returns none.
        if (!TextUtils.isEmpty(reward.getContent())) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(reward.getContent());
        } else {
            contentView.setVisibility(View.GONE);
        }
        commenterCountView.setText(String.format(getString(R.string.qa_commenter_count), reward.getCommenterCount()));
        rewardAmountView.setText(UIUtils.formatCurrency(reward.getReward()));

        // 提问者、已参与、已回答、已采纳时隐藏回答入口
        if (reward.isAuthor() || reward.isHasAnswered() || reward.isHasJoined() || reward.isHasAdopted()) {
            answerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // First load; meanwhile the header already shows the data from the arguments.
        presenter.loadRewardDetails(reward.getId());
    }

    @Override
    public void showProgress(boolean show) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(show);
        }
    }

    @Override
    public void showRewardDetail(Reward reward) {
        // Replaces the argument reward, so later reloads, the answer entry and adoption use the
        // fresh data.
        this.reward = reward;

        bindHeader();

        // Adopt buttons are offered only to the asker and only before any answer is adopted:
        // isAuthor true with isHasAdopted false gives true, and every other combination gives
        // false.
        adapter.setAdoptable(!this.reward.isHasAdopted() && reward.isAuthor());

        // Rows are rebuilt from scratch on each load, so a refresh never duplicates answers.
        answerItems.clear();
        // 已采纳 显示采纳的答案及其他答案
        // 提问者或已参与者 显示全部答案，已回答者 只显示我的回答
        if (reward.isHasAdopted()) {
            answerItems.add(QAAnswerMultiItemEntity.newInstance(QAAnswerMultiItemEntity.TITLE, new QAAnswerTitle(getString(R.string.qa_answer_adopted), reward.getReward())));
            answerItems.add(QAAnswerMultiItemEntity.newInstance(QAAnswerMultiItemEntity.ANSWER, reward.getAdoptComment()));
            if (reward.getComments() != null && reward.getComments().size() > 0) {
                answerItems.add(QAAnswerMultiItemEntity.newInstance(QAAnswerMultiItemEntity.TITLE, new QAAnswerTitle(getString(R.string.qa_answer_other))));
                for (Reward.Comment comment : reward.getComments()) {
                    answerItems.add(QAAnswerMultiItemEntity.newInstance(QAAnswerMultiItemEntity.ANSWER, comment));
                }
            }
        } else if (reward.isAuthor() || reward.isHasJoined()) {
            if (reward.getComments() != null && reward.getComments().size() > 0) {
                answerItems.add(QAAnswerMultiItemEntity.newInstance(QAAnswerMultiItemEntity.TITLE, new QAAnswerTitle(getString(R.string.qa_answer_all))));
                for (Reward.Comment comment : reward.getComments()) {
                    answerItems.add(QAAnswerMultiItemEntity.newInstance(QAAnswerMultiItemEntity.ANSWER, comment));
                }
            }
        } else if (reward.isHasAnswered()) {
            if (reward.getComments() != null && reward.getComments().size() > 0) {
                answerItems.add(QAAnswerMultiItemEntity.newInstance(QAAnswerMultiItemEntity.TITLE, new QAAnswerTitle(getString(R.string.qa_answer_mine))));
                for (Reward.Comment comment : reward.getComments()) {
                    answerItems.add(QAAnswerMultiItemEntity.newInstance(QAAnswerMultiItemEntity.ANSWER, comment));
                }
            }
        }

        // A user who matches none of the branches gets an empty list, so only the header shows.
        adapter.setNewData(answerItems);
    }

    @Override
    public void onAdoptSuccess() {
        ToastUtils.showShort(getString(R.string.qa_answer_adopt_success));
        // Reloading makes the adopted section appear and turns adopt buttons off through
        // showRewardDetail.
        presenter.loadRewardDetails(reward.getId());
    }

    /**
     * Sticky, so an event posted while this fragment was stopped is delivered when onStart
     * registers again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void answerSuccessEvent(AnswerSuccessEvent event) {
        presenter.loadRewardDetails(reward.getId());
        // Removing the event keeps it from being delivered again at each later registration, which
        // would reload every time.
        EventBus.getDefault().removeStickyEvent(event);
    }

}
