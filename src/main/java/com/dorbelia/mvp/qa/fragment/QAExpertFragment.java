/*
 * Shows a pull-to-refresh list of experts that loads in pages. initView creates a QAPresenter with
 * this fragment as its view. initListener wires the refresh gesture, the divider, the adapter,
 * quiz-button clicks and load-more, and initData asks the presenter for the first page. The
 * presenter reports back through showExperts for a fresh list, appendExperts for later pages,
 * showNoMoreData, showLoadMoreError, and showProgress for the refresh spinner. Each callback
 * checks its widget for null, so a result that arrives before the adapter or refresh layout exists
 * is ignored.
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
import com.dorbelia.bean.Expert;
import com.dorbelia.mvp.qa.QAContract;
import com.dorbelia.mvp.qa.activity.QAQuizActivity;
import com.dorbelia.mvp.qa.adapter.QAExpertAdapter;
import com.dorbelia.mvp.qa.presenter.QAPresenter;
import com.dorbelia.widget.RecyclerViewDivider;

import java.util.ArrayList;

public class QAExpertFragment extends BaseFragment implements QAContract.QAExpertView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private QAExpertAdapter adapter;

    private QAContract.QAPresenter presenter;

    public static QAExpertFragment newInstance() {
        // Carries no arguments; the empty bundle just gives the fragment a non-null argument set.
        Bundle bundle = new Bundle();

        QAExpertFragment fragment = new QAExpertFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        presenter = new QAPresenter(this);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setColorSchemeResources(R.color.colorAppTheme);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull asks the presenter for the list again. This fragment stops the spinner
                // only in showProgress.
                presenter.loadExperts();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Adds a 10 dp gap in the background color between rows.
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(getActivity())
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setType(2)
                .setColor(R.color.colorBackground)
                .setSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);

        adapter = new QAExpertAdapter(new ArrayList<Expert>());

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_quiz:
                        // Every expert's quiz button opens the same quiz screen; the tapped
                        // position is not passed on.
                        QAQuizActivity.start(getContext());
                        break;
                    default:
                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passing mRecyclerView ties load-more to that list's scrolling.
                presenter.loadMoreExperts();
            }
        }, mRecyclerView);

        // Shown while the adapter holds no data.
        adapter.setEmptyView(R.layout.empty_qa_list, mRecyclerView);

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter.loadExperts();
    }

    @Override
    public void showExperts(ArrayList<Expert> experts) {
        if (adapter != null) {
            // setNewData replaces the whole list, so a refresh drops any pages loaded earlier.
            adapter.setNewData(experts);
        }
    }

    @Override
    public void appendExperts(ArrayList<Expert> experts) {
        if (adapter != null) {
            adapter.addData(experts);
            // loadMoreComplete resets the load-more footer, so the next scroll to the end can
            // request another page.
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showProgress(boolean active) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(active);
        }
    }

    @Override
    public void showNoMoreData() {
        if (adapter != null) {
            // loadMoreEnd stops further load-more requests for the current data.
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showLoadMoreError() {
        if (adapter != null) {
            // loadMoreFail puts the footer in its failed state, which the library lets the user
            // tap to retry.
            adapter.loadMoreFail();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }
}
