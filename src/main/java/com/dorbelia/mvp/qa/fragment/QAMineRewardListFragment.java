/*
 * Shows one category of rewards, chosen by the type string given to newInstance, as a paged list
 * with pull-to-refresh. The presenter is built with this fragment as its view. initData and
 * pull-to-refresh call loadCategoryRewards, and scrolling to the end calls loadMoreCategoryRewards
 * with the same type. The view callbacks then replace the rows, append them, or end paging on the
 * adapter. Tapping a row opens a details screen or a listen screen, depending on the reward's
 * status and whether the user has joined.
 */
package com.dorbelia.mvp.qa.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Reward;
import com.dorbelia.mvp.qa.QAContract;
import com.dorbelia.mvp.qa.activity.QAListenActivity;
import com.dorbelia.mvp.qa.activity.QARewardDetailsActivity;
import com.dorbelia.mvp.qa.adapter.QARewardAdapter;
import com.dorbelia.mvp.qa.presenter.QAPresenter;
import com.dorbelia.widget.RecyclerViewDivider;

import java.util.ArrayList;

/**
 * 我的问答列表Fragment
 */
public class QAMineRewardListFragment extends BaseFragment implements QAContract.QARewardView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Category key read from the arguments; it stays null when the fragment has no arguments, and
     * is then passed to the presenter as null.
     */
    private String type;

    private QARewardAdapter adapter;
    private QAContract.QAPresenter presenter;

    /**
     * Stores type under the "type" key so initView can read it back, including when the system
     * recreates the fragment from its arguments.
     */
    public static QAMineRewardListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        QAMineRewardListFragment fragment = new QAMineRewardListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        // The presenter holds this fragment as its view; the refresh listener, the load-more
        // listener and initData all go through this one instance.
        presenter = new QAPresenter(this);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setColorSchemeResources(R.color.colorAppTheme);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads through loadCategoryRewards. Load-more goes through
                // loadMoreCategoryRewards with the same type.
                presenter.loadCategoryRewards(type);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a 10 dp divider in the background color between the vertical rows.
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(getActivity())
                .setOrientation(LinearLayoutManager.VERTICAL).setType(2).setColor(R.color.colorBackground).setSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);

        adapter = new QARewardAdapter(new ArrayList<Reward>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter field, not from the callback parameter that
                // shadows it.
                Reward reward = QAMineRewardListFragment.this.adapter.getData().get(position);
                // Status 1 or 2 opens details; status 3 opens details only when the user has
                // joined, and the listen screen otherwise; any other status ignores the tap. For
                // example, a status 3 reward with isHasJoined() false opens QAListenActivity.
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
                    default:
                        break;
                }
            }
        });
        // Passing mRecyclerView lets the adapter fire this when the list reaches its end;
        // appendRewards, showNoMoreData or showLoadMoreError then settle the adapter's load-more
        // state.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreCategoryRewards(type);
            }
        }, mRecyclerView);
        // Shown in place of rows whenever the adapter's data is empty, such as a category with no
        // rewards.
        adapter.setEmptyView(R.layout.empty_qa_list, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter.loadCategoryRewards(type);
    }

    @Override
    public void showRewards(ArrayList<Reward> rewards) {
        // The adapter is null until initListener has run, so a result that arrives earlier is
        // dropped.
        if (adapter != null) {
            // Replaces the whole list; used for the first load and for each refresh.
            adapter.setNewData(rewards);
        }
    }

    @Override
    public void appendRewards(ArrayList<Reward> rewards) {
        if (adapter != null) {
            // Appends the next page, then marks the load-more as complete so another page can be
            // requested.
            adapter.addData(rewards);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showProgress(boolean show) {
        // Drives the refresh spinner; the null check skips calls made once the views are unbound.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(show);
        }
    }

    @Override
    public void showNoMoreData() {
        if (adapter != null) {
            // Ends paging, so the adapter stops asking for more pages.
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showLoadMoreError() {
        if (adapter != null) {
            // Marks the last load-more as failed instead of appending anything.
            adapter.loadMoreFail();
        }
    }

}
