/*
 * Shows the paged list of materials and keeps it in step with changes made on other screens.
 * initView creates the MaterialPresenter, which the listeners set up in initListener and the
 * first-page request in initData both use. The presenter answers through the MaterialView
 * callbacks, which replace, append or remove rows and drive the refresh and load-more indicators.
 * While the fragment is started it receives sticky add, update, delete, network and cleanup events
 * from the default EventBus, applies each one to the adapter and, in most paths, removes the event
 * so it is handled only once.
 */
package com.dorbelia.mvp.material.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Material;
import com.dorbelia.event.MaterialAddEvent;
import com.dorbelia.event.MaterialCleanupEvent;
import com.dorbelia.event.MaterialDeleteEvent;
import com.dorbelia.event.MaterialUpdateEvent;
import com.dorbelia.event.NetworkStatusEvent;
import com.dorbelia.mvp.material.MaterialContract;
import com.dorbelia.mvp.material.activity.MaterialDetailActivity;
import com.dorbelia.mvp.material.activity.MaterialEditorActivity;
import com.dorbelia.mvp.material.activity.MaterialImportActivity;
import com.dorbelia.mvp.material.adapter.MaterialAdapter;
import com.dorbelia.mvp.material.presenter.MaterialPresenter;
import com.dorbelia.widget.RecyclerViewDivider;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialFragment extends BaseFragment implements MaterialContract.MaterialView {

    /**
     * Assigned in initView and called by the refresh, menu, load-more and network handlers, so it
     * has to exist before any of them fires.
     */
    private MaterialContract.MaterialPresenter presenter;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_material_list)
    RecyclerView mRecyclerView;

    /**
     * Starts with null data; rows only come from the presenter callbacks and the bus handlers
     * below.
     */
    private MaterialAdapter adapter;

    public static MaterialFragment newInstance() {
        Bundle args = new Bundle();

        MaterialFragment fragment = new MaterialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits delivery to the started
        // window. Sticky events posted while the fragment is stopped are still delivered on the
        // next register, and that is why every handler below is marked sticky.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material;
    }

    @Override
    protected void initView() {
        presenter = new MaterialPresenter(this);
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setColorSchemeResources(R.color.colorAppTheme);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down asks the presenter for the first page again; setRefreshing is the
                // hook that turns the spinner on and off.
                presenter.refreshMaterials();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Builds a one-pixel divider between rows, inset by 14 at the start and at the end.
        RecyclerViewDivider divider = new RecyclerViewDivider
                .Builder(getActivity())
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setType(0)
                .setPaddingStart(14.0F)
                .setPaddingEnd(14.0F)
                .setColor(R.color.colorDivider)
                .setSize(TypedValue.COMPLEX_UNIT_PX, 1.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        // Built with no data so the list starts empty, and the empty view below shows until a page
        // arrives.
        adapter = new MaterialAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row through MaterialFragment.this.adapter because the callback's own
                // adapter parameter shadows the field; the detail screen gets only the material
                // id.
                MaterialDetailActivity.start(getActivity(), MaterialFragment.this.adapter.getItem(position).getId());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Only the operate icon opens the delete/edit menu; clicks on any other child view
                // are ignored.
                if (view.getId() == R.id.iv_operate) {
                    new MaterialDialog.Builder(getActivity())
                            .items(getString(R.string.delete), getString(R.string.edit))
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    // which is the row index in the menu above: 0 is delete, 1 is
                                    // edit. Delete sends the row position along with the id, and
                                    // removeMaterial later removes the row with that id, wherever
                                    // the list has moved it in between.
                                    if (which == 0) {
                                        presenter.deleteMaterial(MaterialFragment.this.adapter.getItem(position).getId(), position);
                                    } else if (which == 1) {
                                        // Edit opens the editor for this row's id.
                                        MaterialEditorActivity.startEdit(getActivity(),
                                                MaterialFragment.this.adapter.getItem(position).getId());
                                    }
                                }
                            })
                            .show();
                }
            }
        });
        // Fires when the list scrolls to its end. appendMaterials, showNoMoreMaterials and
        // showError are the callbacks that close the load-more state again.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreMaterials();
            }
        }, mRecyclerView);
        // Shown whenever the adapter holds no rows, for example before the first page arrives or
        // after cleanupEvent.
        adapter.setEmptyView(R.layout.empty_material_list, mRecyclerView);
        // getEmptyView only returns the view because setEmptyView ran just above; its quick-add
        // link opens the editor for a new material.
        adapter.getEmptyView().findViewById(R.id.tv_quick_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialEditorActivity.start(getActivity());
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Requests the first page; after that, only pull-to-refresh and the network handler ask
        // for it again.
        presenter.refreshMaterials();
    }

    /**
     * Wired to the import button by MaterialFragment_ViewBinding.
     */
    @OnClick(R.id.tv_import)
    public void goImport() {
        MaterialImportActivity.start(getActivity());
    }

    @Override
    public void showMaterials(List<Material> materials) {
        // The guard covers callbacks that arrive before initListener has built the adapter.
        // setNewData replaces every row.
        if (adapter != null) {
            adapter.setNewData(materials);
        }
    }

    @Override
    public void appendMaterials(List<Material> materials) {
        if (adapter != null) {
            // Appends the page, then loadMoreComplete re-arms the footer so the next scroll to the
            // end can ask for another page.
            adapter.addData(materials);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void removeMaterial(int materialId) {
        if (adapter != null) {
            // Matches by id rather than by position and removes only the first matching row. If
            // the id is no longer in the list, for example after a refresh, nothing happens.
            for (int i = 0; i < adapter.getData().size(); i ++) {
                if (adapter.getData().get(i).getId() == materialId) {
                    adapter.remove(i);
                    break;
                }
            }
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // mRefreshLayout is set to null by the binding's unbind, so late calls are dropped.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void showError() {
        if (adapter != null) {
            // Puts the load-more footer into its failed state instead of clearing any rows.
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showNoMoreMaterials() {
        if (adapter != null) {
            // Passing true hides the end footer, whereas the search fragment's loadMoreEnd()
            // leaves it showing.
            adapter.loadMoreEnd(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void addEvent(MaterialAddEvent event) {
        // A null material returns before removeStickyEvent, so that event stays sticky and is
        // delivered again on the next register.
        if (event.material == null) {
            return;
        }
        // The new material goes in at index 0, and the scroll brings it into view.
        adapter.addData(0, event.material);
        mRecyclerView.scrollToPosition(0);
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateEvent(MaterialUpdateEvent event) {
        if (event.material == null) {
            return;
        }
        // There is no break, so every row carrying that id is replaced.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).getId() == event.material.getId()) {
                adapter.setData(i, event.material);
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void deleteEvent(MaterialDeleteEvent event) {
        // The sticky event is removed below even when the adapter does not exist yet.
        if (adapter != null) {
            for (int i = 0; i < adapter.getData().size(); i ++) {
                if (adapter.getData().get(i).getId() == event.materialId) {
                    adapter.remove(i);
                    break;
                }
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void networkStatusEvent(NetworkStatusEvent event) {
        // 列表为空时重新加载数据
        if (adapter != null && adapter.getData().isEmpty()) {
            presenter.refreshMaterials();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void cleanupEvent(MaterialCleanupEvent event) {
        // setNewData(null) empties the list, so the empty view appears.
        adapter.setNewData(null);
        EventBus.getDefault().removeStickyEvent(event);
    }
}
