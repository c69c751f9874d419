/*
 * Shows a three-column grid of all vendors, with a one-column search list over it while the search
 * box holds text. Tapping a vendor in either list opens its website in BrowserActivity. onCreate
 * builds the views, creates a VendorPresenter and asks it for the first page, and results come
 * back through the VendorView callbacks. searchMode and keyword are the shared state: the text
 * listeners set them, every callback uses searchMode to pick which adapter gets the data, and
 * getSearchKeyword exposes keyword so the presenter can drop replies for a query no longer shown.
 */
package com.dorbelia.mvp.vendor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.R;
import com.dorbelia.base.BaseActivity;
import com.dorbelia.bean.Vendor;
import com.dorbelia.mvp.main.activity.BrowserActivity;
import com.dorbelia.mvp.vendor.VendorContract;
import com.dorbelia.mvp.vendor.adapter.VendorAdapter;
import com.dorbelia.mvp.vendor.adapter.VendorSearchAdapter;
import com.dorbelia.mvp.vendor.presenter.VendorPresenter;
import com.dorbelia.widget.GridItemDecoration;
import com.dorbelia.widget.RecyclerViewDivider;

import java.util.ArrayList;

public class VendorActivity extends BaseActivity implements VendorContract.VendorView {

    @BindView(R.id.et_search_keyword)
    AppCompatEditText mSearchView;
    @BindView(R.id.rv_vendor_all)
    RecyclerView mRecyclerView;
    @BindView(R.id.rv_vendor_search)
    RecyclerView mSearchRecyclerView;

    private VendorAdapter vendorAdapter;
    private VendorSearchAdapter vendorSearchAdapter;

    private VendorContract.VendorPresenter presenter;
    /**
     * True while the search list is visible. Both text listeners set it, and it decides which
     * adapter each view callback updates.
     */
    private boolean searchMode = false;
    /**
     * The last non-empty query typed or submitted. It is kept after the box is cleared, but
     * getSearchKeyword returns null then.
     */
    private String keyword;

    /**
     * Opens this screen from any Context; the intent carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VendorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkText(true);

        // The views and adapters are built before the presenter exists and before loadVendors
        // runs, so the first reply finds vendorAdapter already in place.
        initViews();

        presenter = new VendorPresenter(this);
        presenter.loadVendors();
    }

    private void initViews() {
        // search function
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Handles the keyboard's search key. An empty box starts no search, but the keyboard
            // is hidden in both cases; returning false does not consume the action.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(v.getText().toString())) {
                        searchMode = true;
                        keyword = v.getText().toString();

                        if (mSearchRecyclerView.getVisibility() != View.VISIBLE) {
                            mSearchRecyclerView.setVisibility(View.VISIBLE);
                        }

                        presenter.searchVendors(keyword);
                    }

                    KeyboardUtils.hideSoftInput(v);
                }
                return false;
            }
        });

        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs a search on every edit, so typing "abc" sends three requests ("a", "ab",
            // "abc"), and the presenter discards any reply whose query differs from
            // getSearchKeyword(). Clearing the box hides the search list, and because
            // getSearchKeyword() then returns null, search replies still in flight are dropped.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= 0) {
                    if (searchMode) {
                        searchMode = false;

                        if (mSearchRecyclerView.getVisibility() != View.GONE) {
                            mSearchRecyclerView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    searchMode = true;
                    keyword = s.toString();

                    if (mSearchRecyclerView.getVisibility() != View.VISIBLE) {
                        mSearchRecyclerView.setVisibility(View.VISIBLE);
                    }

                    presenter.searchVendors(keyword);
                }
            }
        });

        // all vendors list
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The 10dp grid spacing, converted to pixels.
        int size = SizeUtils.dp2px(10.0F);
        GridItemDecoration decoration = new GridItemDecoration(size, Color.WHITE);
        mRecyclerView.addItemDecoration(decoration);
        // Starts empty; the presenter's first reply fills it through showVendors.
        vendorAdapter = new VendorAdapter(new ArrayList<>());
        vendorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Vendor data = vendorAdapter.getItem(position);
                BrowserActivity.start(VendorActivity.this, data.getName(), data.getWebSite());
            }
        });
        // Fires when the grid is scrolled to its end. The presenter then requests the page after
        // the last one it recorded for the full list.
        vendorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreVendors();
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(vendorAdapter);

        // search list
        mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration itemDecoration = new RecyclerViewDivider.Builder(this)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setType(2)
                .setColor(R.color.colorBackground)
                .setSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F).build();
        mSearchRecyclerView.addItemDecoration(itemDecoration);
        vendorSearchAdapter = new VendorSearchAdapter(new ArrayList<>());
        vendorSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Vendor data = vendorSearchAdapter.getItem(position);
                BrowserActivity.start(VendorActivity.this, data.getName(), data.getWebSite());
            }
        });
        // Passes the current keyword field, so paging continues the query the list shows now.
        vendorSearchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreSearchVendors(keyword);
            }
        }, mSearchRecyclerView);
        // Shown while the search adapter holds no items, for example for a query with no matches.
        vendorSearchAdapter.setEmptyView(R.layout.empty_qa_list, mSearchRecyclerView);
        mSearchRecyclerView.setAdapter(vendorSearchAdapter);
    }

    /**
     * The back icon and the cancel-search text both leave the screen the same way.
     */
    @OnClick({R.id.iv_back, R.id.tv_cancel_search})
    public void back() {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vendor;
    }

    @Override
    public String getSearchKeyword() {
        // Returns null outside search mode, so the presenter's keyword.equals check fails for
        // every search reply then.
        return searchMode ? keyword : null;
    }

    @Override
    public void showVendors(ArrayList<Vendor> vendors) {
        // Results go to whichever list searchMode selects when the reply arrives; the presenter
        // drops a search reply whose query is no longer getSearchKeyword().
        if (searchMode) {
            if (vendorSearchAdapter != null) {
                vendorSearchAdapter.setNewData(vendors);
            }
        } else {
            if (vendorAdapter != null) {
                vendorAdapter.setNewData(vendors);
            }
        }
    }

    @Override
    public void appendVendors(ArrayList<Vendor> vendors) {
        // Adds the page below the current items and clears the adapter's loading state, so the
        // next scroll to the end can request again.
        if (searchMode) {
            if (vendorSearchAdapter != null) {
                vendorSearchAdapter.addData(vendors);
                vendorSearchAdapter.loadMoreComplete();
            }
        } else {
            if (vendorAdapter != null) {
                vendorAdapter.addData(vendors);
                vendorAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showLoadMoreEnd() {
        // The grid passes true, which in BaseQuickAdapter hides the load-more footer. The search
        // list uses the no-argument form, which keeps its end-of-list footer visible.
        if (searchMode) {
            if (vendorSearchAdapter != null) {
                vendorSearchAdapter.loadMoreEnd();
            }
        } else {
            if (vendorAdapter != null) {
                vendorAdapter.loadMoreEnd(true);
            }
        }
    }

    @Override
    public void showLoadMoreFailed() {
        // In BaseQuickAdapter, a failed footer asks for the page again when it is tapped.
        if (searchMode) {
            if (vendorSearchAdapter != null) {
                vendorSearchAdapter.loadMoreFail();
            }
        } else {
            if (vendorAdapter != null) {
                vendorAdapter.loadMoreFail();
            }
        }
    }
}
