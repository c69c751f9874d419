/*
 * Searches materials as the user types. Each edit hands the text to the adapter through
 * setPartNoPrefix and then either clears the list or asks the presenter for the first page for
 * that text. Results are applied only while the field still holds the text stored in keyword, and
 * load-more reuses that keyword. The delete/edit menu works as in MaterialFragment, and sticky
 * MaterialUpdateEvents replace matching rows while the fragment is started.
 */
package com.dorbelia.mvp.material.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Material;
import com.dorbelia.event.MaterialUpdateEvent;
import com.dorbelia.mvp.material.MaterialContract;
import com.dorbelia.mvp.material.activity.MaterialEditorActivity;
import com.dorbelia.mvp.material.adapter.MaterialAdapter;
import com.dorbelia.mvp.material.presenter.MaterialPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialSearchFragment extends BaseFragment implements MaterialContract.MaterialView {

    private MaterialContract.MaterialPresenter presenter;

    @BindView(R.id.et_search_keyword)
    EditText mKeywordView;
    @BindView(R.id.rv_material_list)
    RecyclerView mRecyclerView;

    private MaterialAdapter adapter;

    /**
     * Holds the field's text from the latest edit; load-more pages with it, and the result
     * callbacks compare against it.
     */
    private String keyword;

    public static MaterialSearchFragment newInstance() {
        Bundle args = new Bundle();

        MaterialSearchFragment fragment = new MaterialSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop; a sticky update posted in between is
        // delivered on the next register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material_search;
    }

    @Override
    protected void initView() {
        presenter = new MaterialPresenter(this);
    }

    @Override
    protected void initListener() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mKeywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                keyword = editable.toString();
                // The prefix is handed over before any new rows arrive, so those rows are bound
                // with the current text.
                adapter.setPartNoPrefix(keyword);
                if (TextUtils.isEmpty(keyword)) {
                    // Empty text clears the results without sending a request.
                    adapter.setNewData(null);
                } else {
                    // Sends a request on every edit, with no delay, unlike the import list.
                    presenter.refreshMaterials(keyword);
                }
            }
        });
        adapter = new MaterialAdapter(null);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                if (view.getId() == R.id.iv_operate) {
                    new MaterialDialog.Builder(getActivity())
                            .items(getString(R.string.delete), getString(R.string.edit))
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    // Index 0 is delete and index 1 is edit, matching the order of
                                    // the menu items.
                                    if (which == 0) {
                                        // Passes the row position; removeMaterial later removes the
                                        // row with the id.
                                        presenter.deleteMaterial(MaterialSearchFragment.this.adapter.getItem(position).getId(), position);
                                    } else if (which == 1) {
                                        MaterialEditorActivity.startEdit(getActivity(),
                                                MaterialSearchFragment.this.adapter.getItem(position).getId());
                                    }
                                }
                            })
                            .show();
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!TextUtils.isEmpty(keyword)) {
                    presenter.loadMoreMaterials(keyword);
                }
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // Opens the keyboard on the field straight away so the user can start typing.
        KeyboardUtils.showSoftInput(mKeywordView);
    }

    @Override
    protected void initData() {

    }

    /**
     * There is no refresh indicator to drive here, so these calls are ignored.
     */
    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void showMaterials(List<Material> materials) {
        // Results are dropped when the view is unbound or when the field's text no longer equals
        // keyword.
        if (adapter != null
                && mKeywordView != null
                && mKeywordView.getText().toString().equals(keyword)) {
            adapter.setNewData(materials);
        }
    }

    @Override
    public void appendMaterials(List<Material> materials) {
        if (adapter != null
                && mKeywordView != null
                && mKeywordView.getText().toString().equals(keyword)) {
            adapter.addData(materials);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void removeMaterial(int materialId) {
        // Removes only the first row with that id; if none matches, for example after the results
        // changed, nothing happens.
        if (adapter != null) {
            // The id is the one the delete request sent.
            for (int i = 0; i < adapter.getData().size(); i ++) {
                if (adapter.getData().get(i).getId() == materialId) {
                    adapter.remove(i);
                    break;
                }
            }
        }
    }

    @Override
    public void showError() {
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void showNoMoreMaterials() {
        // Unlike MaterialFragment's loadMoreEnd(true), this keeps the end footer visible.
        if (adapter != null) {
            adapter.loadMoreEnd();
        }
    }

    /**
     * Replaces every row with the event's id. This handler does not remove the sticky event, so it
     * stays available to other subscribers such as MaterialFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateEvent(MaterialUpdateEvent event) {
        if (event.material == null) {
            return;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).getId() == event.material.getId()) {
                adapter.setData(i, event.material);
            }
        }

    }
}
