/*
 * Shows a paged list of rewards with pull-to-refresh and load-more, with every load started
 * through one presenter and finished through the QARewardView methods below. The presenter is
 * created in initView, and initListener's callbacks and initData depend on it. initListener wires
 * the divider, the adapter, its click and load-more listeners, an empty view and a clickable
 * header. Tapping a row opens a details or listen screen chosen by the reward's status, and the
 * header opens a quiz screen. While started, the fragment listens on the default event bus for
 * refresh and payment events, each of which reloads the list.
 */
package com.dorbelia.mvp.qa.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Reward;
import com.dorbelia.event.PaySuccessEvent;
import com.dorbelia.event.QARefreshEvent;
import com.dorbelia.mvp.qa.QAContract;
import com.dorbelia.mvp.qa.activity.QAListenActivity;
import com.dorbelia.mvp.qa.activity.QAQuizActivity;
import com.dorbelia.mvp.qa.activity.QARewardDetailsActivity;
import com.dorbelia.mvp.qa.adapter.QARewardAdapter;
import com.dorbelia.mvp.qa.presenter.QAPresenter;
import com.dorbelia.widget.RecyclerViewDivider;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QARewardFragment extends BaseFragment implements QAContract.QARewardView {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private QAContract.QAPresenter mPresenter;
    private QARewardAdapter mAdapter;

    /**
     * The empty bundle still gives the fragment a non-null arguments object.
     */
    public static QARewardFragment newInstance() {
        Bundle args = new Bundle();
        QARewardFragment fragment = new QARewardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initView() {
        // The fragment passes itself to the presenter as its view; every load in this class goes
        // through this presenter.
        mPresenter = new QAPresenter(this);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setColorSchemeResources(R.color.colorAppTheme);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh calls the same loadRewards used by initData and both event
                // handlers.
                mPresenter.loadRewards();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a 10 dp vertical divider in the background color between rows.
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(getActivity())
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setType(2)
                .setColor(R.color.colorBackground)
                .setSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        // The adapter starts with an empty list; rows arrive later through showRewards and
        // appendRewards.
        mAdapter = new QARewardAdapter(new ArrayList<Reward>());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final Reward reward = mAdapter.getData().get(position);
                // Status 1 or 2 always opens details; status 3 opens details when isHasJoined is
                // true and the listen screen otherwise; any other status does nothing. For
                // example, a status-3 reward with isHasJoined false opens QAListenActivity.
                switch (reward.getStatus()) {
                    case 1:
                    case 2:
                        QARewardDetailsActivity.start(getContext(), reward);
                        break;
                    case 3:
                        if (reward.isHasJoined()) {
                            QARewardDetailsActivity.start(getContext(), reward);
                        } else {
                            QAListenActivity.start(getContext(), reward);
                        }
                        break;
                }
            }
        });
        // Each load-more request must be ended by loadMoreComplete, loadMoreEnd or loadMoreFail,
        // which appendRewards, showNoMoreData and showLoadMoreError call.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMoreRewards();
            }
        }, mRecyclerView);
        mAdapter.setEmptyView(R.layout.empty_qa_list, mRecyclerView);
        // With this set to true, the header stays visible above the empty view when the list has
        // no rewards.
        mAdapter.setHeaderAndEmpty(true);
        addHeaderView();
        mRecyclerView.setAdapter(mAdapter);
    }

    private void addHeaderView() {
        // The view is inflated with a null parent, so layout params on the header's root element
        // in the XML are not applied.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_qa_reward, null);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QAQuizActivity.start(getContext());
            }
        });
        mAdapter.setHeaderView(headerView);
    }

    @Override
    protected void initData() {
        mPresenter.loadRewards();
    }

    @Override
    public void showRewards(ArrayList<Reward> rewards) {
        // The null checks skip the update if a result arrives before initListener has created the
        // adapter. showRewards replaces the whole list.
        if (mAdapter != null) mAdapter.setNewData(rewards);
    }

    @Override
    public void appendRewards(ArrayList<Reward> rewards) {
        if (mAdapter != null) {
            // Adds the new page to the end of the list and then ends the current load-more
            // request.
            mAdapter.addData(rewards);
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showProgress(boolean isShow) {
        // mRefreshLayout is null after the view binding is cleared, so a late result does nothing.
        if (null != mRefreshLayout) mRefreshLayout.setRefreshing(isShow);
    }

    @Override
    public void showNoMoreData() {
        if (null != mAdapter) mAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreError() {
        if (null != mAdapter) mAdapter.loadMoreFail();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both subscribers are sticky, so an event posted while the fragment was stopped is
        // delivered when it registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshEvent(QARefreshEvent event) {
        // Removing the sticky event stops it from being delivered again on the next registration,
        // so each event causes one reload.
        EventBus.getDefault().removeStickyEvent(event);
        mPresenter.loadRewards();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void paySuccessEvent(PaySuccessEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        mPresenter.loadRewards();
    }

}
