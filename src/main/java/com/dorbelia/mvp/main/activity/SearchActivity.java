/*
 * Search screen for part numbers. Typing in the keyword field asks the presenter for matching part
 * numbers, and the replies come back through showSearchResults as a list led by the typed text.
 * Picking a row or pressing the keyboard's search action fixes a part number through showPartNo,
 * which reveals a header with market, datasheet and vendor actions for it. The vendor action swaps
 * the same RecyclerView to a paged vendor adapter and its divider, and any later edit of the text
 * swaps them back. The partNo field and the ignoreTextChange and vendorMode flags are the state
 * shared by the listeners and the presenter callbacks.
 */
package com.dorbelia.mvp.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.R;
import com.dorbelia.base.BaseActivity;
import com.dorbelia.bean.PartNo;
import com.dorbelia.bean.Vendor;
import com.dorbelia.mvp.main.MainContract;
import com.dorbelia.mvp.main.adapter.SearchAdapter;
import com.dorbelia.mvp.main.presenter.SearchPresenter;
import com.dorbelia.mvp.market.activity.MarketChipDetailActivity;
import com.dorbelia.mvp.vendor.adapter.VendorSearchAdapter;
import com.dorbelia.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements MainContract.SearchView {

    @BindView(R.id.et_search_keyword)
    EditText mSearchView;
    @BindView(R.id.rv_search_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_search_header)
    LinearLayout mSearchHeaderLayout;
    @BindView(R.id.tv_market_part_no)
    TextView mMarketPartNoView;
    @BindView(R.id.tv_data_part_no)
    TextView mDataPartNoView;
    @BindView(R.id.tv_vendor_part_no)
    TextView mVendorPartNoView;
    @BindView(R.id.tv_market_follow)
    TextView mFollowView;

    /**
     * Created in onCreate with this view. User actions and text changes are forwarded to it, and
     * its results return through the MainContract.SearchView callbacks below.
     */
    private MainContract.SearchPresenter presenter;

    /**
     * Two adapters share mRecyclerView. searchAdapter lists part-number suggestions, and
     * vendorAdapter lists vendors for the chosen part number. vendorMode records which one is
     * attached.
     */
    private SearchAdapter searchAdapter;
    private VendorSearchAdapter vendorAdapter;

    /**
     * Each divider belongs to one adapter and is removed and added together with it, so only one
     * of the two decorations is on the list at a time.
     */
    private RecyclerViewDivider searchDivider, vendorDivider;

    /**
     * The part number chosen by a row tap or the search action. The header actions, vendor loading
     * and paging use it rather than the live text, so it stays empty until a choice is made.
     */
    private String partNo = "";
    /**
     * ignoreTextChange is set just before showPartNo writes into the search field, so the
     * afterTextChanged call that follows does not hide the header. vendorMode is true while
     * vendorAdapter is attached.
     */
    private boolean ignoreTextChange = false, vendorMode = false;

    /**
     * Pairs view with the shared-element name "search" so the transition animates from it.
     */
    public static void start(Activity activity, View view) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "search").toBundle());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor(Color.WHITE, true);
        // Created before initViews, because the listeners installed there call the presenter as
        // soon as text changes.
        presenter = new SearchPresenter(this);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Divider for suggestion rows: a 1px line with padding 14 at both ends. Type 0 and the
        // color are passed through to RecyclerViewDivider as they are.
        searchDivider = new RecyclerViewDivider.Builder(this)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setType(0)
                .setPaddingStart(14.0F)
                .setPaddingEnd(14.0F)
                .setColor(R.color.colorDivider)
                .setSize(TypedValue.COMPLEX_UNIT_PX, 1.0F).build();
        mRecyclerView.addItemDecoration(searchDivider);

        // Starts with no data; rows arrive only through showSearchResults or are cleared by an
        // empty query.
        searchAdapter = new SearchAdapter(null);
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on any row selects that row's part number, including the typed-text row
                // that showSearchResults puts at position 0.
                partNo = ((PartNo) searchAdapter.getItem(position)).getPartNo();
                showPartNo(partNo);
            }
        });
        mRecyclerView.setAdapter(searchAdapter);

        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action selects the typed text. Returning false leaves the event
                // to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    partNo = v.getText().toString();
                    showPartNo(partNo);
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

            @Override
            public void afterTextChanged(Editable s) {
                // Text set by showPartNo keeps the header visible once
                if (ignoreTextChange) {
                    ignoreTextChange = false;
                } else {
                    // Any real edit hides the header, because its part number no longer matches
                    // the text.
                    if (mSearchHeaderLayout.getVisibility() != View.GONE) {
                        mSearchHeaderLayout.setVisibility(View.GONE);
                    }
                }
                // Editing while vendors are shown switches the list back to suggestions, swapping
                // divider and adapter as a pair.
                if (vendorMode) {
                    vendorMode = false;
                    mRecyclerView.removeItemDecoration(vendorDivider);
                    mRecyclerView.addItemDecoration(searchDivider);
                    mRecyclerView.setAdapter(searchAdapter);
                }

                // This local shadows the partNo field, so typing alone never changes the part
                // number used by the header actions.
                String partNo = s.toString();
                searchAdapter.setKeyword(partNo);
                // Empty text clears the list without sending a request. Otherwise every change
                // sends a search, and replies that no longer match the text are dropped in
                // showSearchResults.
                if (TextUtils.isEmpty(partNo)) {
                    searchAdapter.setNewData(null);
                } else {
                    presenter.search(partNo);
                }
            }
        });
        // Opens the keyboard on the search field as the screen starts.
        KeyboardUtils.showSoftInput(mSearchView);

        // Vendor divider: a 10dp gap in the background color, with type 2 passed through to
        // RecyclerViewDivider.
        vendorDivider = new RecyclerViewDivider.Builder(this)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setType(2)
                .setColor(R.color.colorBackground)
                .setSize(TypedValue.COMPLEX_UNIT_DIP, 10.0F).build();
        // Starts with an empty list, where searchAdapter starts with null.
        vendorAdapter = new VendorSearchAdapter(new ArrayList<>());
        vendorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Vendor vendor = vendorAdapter.getItem(position);
                // Opens the vendor's website in BrowserActivity, passing the vendor name along
                // with it.
                BrowserActivity.start(SearchActivity.this, vendor.getName(), vendor.getWebSite());
            }
        });
        vendorAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging uses loadMoreVendors with the current part number. Its rows are appended
                // through appendVendors.
                presenter.loadMoreVendors(partNo);
            }
        }, mRecyclerView);
        // Layout that vendorAdapter shows while its data is empty.
        vendorAdapter.setEmptyView(R.layout.empty_qa_list, mRecyclerView);
    }

    /**
     * Fixes a part number. Example: a tap on "ABC123" sets the flag, then setText fires
     * afterTextChanged, which clears the flag instead of hiding the header and searches "ABC123"
     * again. The three header labels show "ABC123", and the focus and keyboard are dismissed.
     * Setting the flag after setText would let that callback hide the header.
     */
    private void showPartNo(String partNo) {
        ignoreTextChange = true;
        mSearchHeaderLayout.setVisibility(View.VISIBLE);
        mSearchView.setText(partNo);
        mMarketPartNoView.setText(partNo);
        mDataPartNoView.setText(partNo);
        mVendorPartNoView.setText(partNo);
        mSearchView.clearFocus();
        KeyboardUtils.hideSoftInput(mSearchView);
    }

    @OnClick(R.id.ll_search_details)
    public void searchChipDetails() {
        // Uses the selected partNo, which is still empty if nothing has been selected.
        MarketChipDetailActivity.start(this, partNo);
    }

    @OnClick(R.id.tv_market_follow)
    public void chipFollow() {
        // Success is reported back through onFollowSuccess.
        presenter.followChip(partNo);
    }

    @OnClick(R.id.ll_search_data)
    public void searchData() {
        // Builds a datasheet search address with the part number URI-encoded, so spaces or slashes
        // survive as part of the query value.
        String url = "https://www.alldatasheet.com/view.jsp?Searchword=" + Uri.encode(partNo);
        BrowserActivity.start(this, partNo, url);
    }

    @OnClick(R.id.ll_search_vendor)
    public void searchVendor() {
        // The first tap swaps in the vendor adapter and divider and hides the header; later taps
        // only reload. In both cases loadVendors replaces the list through showVendors.
        if (!vendorMode) {
            vendorMode = true;
            mSearchHeaderLayout.setVisibility(View.GONE);
            mRecyclerView.removeItemDecoration(searchDivider);
            mRecyclerView.addItemDecoration(vendorDivider);
            mRecyclerView.setAdapter(vendorAdapter);
        }
        presenter.loadVendors(partNo);
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel_search})
    public void cancelSearch() {
        // The keyboard is hidden explicitly before going back.
        KeyboardUtils.hideSoftInput(mSearchView);
        onBackPressed();
    }

    @Override
    public void showSearchResults(String partNo, List<PartNo> searchResults) {
        // A reply can arrive after the views are unbound, so null views end the call.
        if (mSearchView != null && searchAdapter != null) {
            String text = mSearchView.getText().toString();
            // Only results for the current text are shown, with the text itself first
            if (partNo.equals(text)) {
                // Example: with the text "LM3", a reply for "LM3" with [LM317, LM358] is shown as
                // [LM3, LM317, LM358]. A reply for "LM" that arrives after "LM3" was typed is
                // dropped. The typed row is inserted into the list passed in.
                PartNo typedPartNo = new PartNo();
                typedPartNo.setPartNo(text);
                searchResults.add(0, typedPartNo);
                searchAdapter.setNewData(searchResults);
            }
        }
    }

    @Override
    public void showVendors(ArrayList<Vendor> vendors) {
        if (vendorAdapter != null) {
            // Replaces the whole vendor list with the first page from loadVendors.
            vendorAdapter.setNewData(vendors);
        }
    }

    @Override
    public void appendVendors(ArrayList<Vendor> vendors) {
        if (vendorAdapter != null) {
            // Appends a page, then ends the loading state so the adapter can ask for the next
            // page.
            vendorAdapter.addData(vendors);
            vendorAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadMoreEnd() {
        if (vendorAdapter != null) {
            // Marks paging as finished, so the adapter stops requesting more pages.
            vendorAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showLoadMoreError() {
        if (vendorAdapter != null) {
            // Marks the current page request as failed in the adapter's load-more state.
            vendorAdapter.loadMoreFail();
        }
    }

    @Override
    public void onFollowSuccess() {
        ToastUtils.showShort(getString(R.string.market_follow_success));
    }
}
