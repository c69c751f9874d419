/*
 * Shows the blacklist for one reject type in a swipe-to-refresh list and lets the user open or
 * remove each entry. Loading and removal go through MinePresenter, built with this view, and the
 * BlacklistView methods showLoading, showBlacklist and removeFromBlacklist receive its results.
 * The list loads in initData, again on pull-to-refresh, and whenever a RejectRefreshEvent for the
 * same reject type arrives while the fragment is started.
 */
package com.dorbelia.mvp.mine.fragment;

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
import com.dorbelia.bean.User;
import com.dorbelia.event.RejectRefreshEvent;
import com.dorbelia.mvp.main.activity.UserDetailActivity;
import com.dorbelia.mvp.mine.MineContract;
import com.dorbelia.mvp.mine.adapter.BlacklistAdapter;
import com.dorbelia.mvp.mine.presenter.MinePresenter;
import com.dorbelia.widget.RecyclerViewDivider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlacklistFragment extends BaseFragment implements MineContract.BlacklistView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private MineContract.MinePresenter presenter;

    private BlacklistAdapter adapter;

    /**
     * Read from the arguments in initView; it keys every load and removal and filters refresh
     * events.
     */
    private String rejectType;

    /**
     * Keeps the reject type in the arguments bundle so it survives fragment recreation and is read
     * back in initView.
     */
    public static BlacklistFragment newInstance(String rejectType) {
        Bundle bundle = new Bundle();
        bundle.putString("reject_type", rejectType);
        BlacklistFragment fragment = new BlacklistFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering only between onStart and onStop limits events to the started fragment;
        // because the subscriber is sticky, the last RejectRefreshEvent posted while stopped is
        // delivered on the next register.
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
            rejectType = getArguments().getString("reject_type");
        }
        // Created here because the refresh listener and initData both call into it.
        presenter = new MinePresenter(this);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setColorSchemeResources(R.color.colorAppTheme);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the whole list for the same reject type.
                presenter.loadBlacklist(rejectType);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The size uses COMPLEX_UNIT_PX, so the divider stays 1 pixel thick at any screen density.
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(getActivity())
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setType(3)
                .setPaddingStart(14.0F)
                .setPaddingEnd(14.0F)
                .setColor(R.color.colorDivider)
                .setSize(TypedValue.COMPLEX_UNIT_PX, 1.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        // Starts with no data; showBlacklist fills it later.
        adapter = new BlacklistAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped user's detail page by id; position indexes the adapter's
                // current data list.
                UserDetailActivity.start(BlacklistFragment.this.getActivity(), ((User) BlacklistFragment.this.adapter.getItem(position)).getId());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_remove:
                        // The position travels with the request so removeFromBlacklist can later
                        // drop that row without reloading the list.
                        presenter.removeFromBlacklist(((User) BlacklistFragment.this.adapter.getItem(position)).getId(), rejectType, position);
                        break;
                }
            }
        });
        // Shown whenever the data list is empty, including before the first load returns.
        adapter.setEmptyView(R.layout.empty_black_list, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter.loadBlacklist(rejectType);
    }

    @Override
    public void showBlacklist(List<User> users) {
        if (adapter != null) {
            // setNewData replaces the whole list rather than appending to it.
            adapter.setNewData(users);
        }
    }

    @Override
    public void showLoading(boolean active) {
        // mRefreshLayout is set to null when the view binding is cleared, so presenter callbacks
        // that arrive after the view is gone are ignored.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(active);
        }
    }

    @Override
    public void removeFromBlacklist(int position) {
        if (adapter != null) {
            // Removes that single row and leaves the rest of the list as loaded.
            adapter.remove(position);
        }
    }

    /**
     * Runs on the main thread, as the presenter call and the view updates it leads to need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void rejectRefreshEvent(RejectRefreshEvent event) {
        // Only events for this screen's reject type trigger a reload; the other
        // blacklist screen ignores them.
        if (rejectType.equals(event.rejectType)) {
            presenter.loadBlacklist(rejectType);
        }
    }
}
