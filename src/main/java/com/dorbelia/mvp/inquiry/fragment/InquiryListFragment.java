/*
 * Lists the user's inquiries with pull-to-refresh and paging through an InquiryListPresenter.
 * initView creates the presenter, initListener sets up the refresh layout, divider, adapter,
 * clicks, load-more and empty view, and initData makes the first loadInquiries call. The presenter
 * reports back through showInquiries, appendInquiries, showLoadMoreFail, showLoadMoreEnd and
 * showRefreshing. Tapping a row opens that inquiry's detail by its id.
 */
package com.dorbelia.mvp.inquiry.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Inquiry;
import com.dorbelia.mvp.inquiry.InquiryContract;
import com.dorbelia.mvp.inquiry.activity.InquiryDetailActivity;
import com.dorbelia.mvp.inquiry.activity.InquiryMakeActivity;
import com.dorbelia.mvp.inquiry.adapter.InquiryAdapter;
import com.dorbelia.mvp.inquiry.presenter.InquiryListPresenter;
import com.dorbelia.widget.RecyclerViewDivider;

import java.util.List;

public class InquiryListFragment extends BaseFragment implements InquiryContract.InquiryListView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private InquiryContract.InquiryListPresenter presenter;
    private InquiryAdapter adapter;

    public static InquiryListFragment newInstance() {
        Bundle args = new Bundle();
        InquiryListFragment fragment = new InquiryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void initView() {
        presenter = new InquiryListPresenter(this);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setBackgroundColor(Color.WHITE);
        mRefreshLayout.setColorSchemeResources(R.color.colorAppTheme);
        // Pulling repeats the loadInquiries call made by initData.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadInquiries();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(getActivity())
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setType(2)
                .setColor(R.color.white)
                .setSize(10)
                .build();
        mRecyclerView.addItemDecoration(divider);
        adapter = new InquiryAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转标单详情页面
                InquiryDetailActivity.start(getActivity(), InquiryListFragment.this.adapter.getItem(position).getId());
            }
        });
        // Scrolling to the end asks for more; the presenter replies through appendInquiries,
        // showLoadMoreEnd or showLoadMoreFail.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMore();
            }
        }, mRecyclerView);
        // Shown while the list has no inquiries; its quick-inquiry button opens the make-inquiry
        // screen.
        adapter.setEmptyView(R.layout.empty_inquiry_list, mRecyclerView);
        adapter.getEmptyView().findViewById(R.id.tv_quick_inquiry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InquiryMakeActivity.start(getActivity());
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter.loadInquiries();
    }

    @Override
    public void showInquiries(List<Inquiry> inquiries) {
        if (adapter != null) {
            adapter.setNewData(inquiries);
        }
    }

    @Override
    public void appendInquiries(List<Inquiry> inquiries) {
        if (adapter != null) {
            // The new rows go after the current ones, and loadMoreComplete resets the load-more
            // footer so another load can be requested.
            adapter.addData(inquiries);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadMoreFail() {
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showLoadMoreEnd() {
        if (adapter != null) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showRefreshing(boolean isRefreshing) {
        // The null check covers calls that arrive after the view bindings have set mRefreshLayout
        // to null.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(isRefreshing);
        }
    }
}
