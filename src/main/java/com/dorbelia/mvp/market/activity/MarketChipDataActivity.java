/*
 * Screen for looking up a part number's datasheet. Each edit of the search box sends the text to
 * the presenter's searchChips, and showSearchResult lists the results under a first row that
 * repeats the typed text. Tapping a row or a saved history chip opens BrowserActivity on a
 * datasheet search page for that part number. Row taps are also recorded in a history list that is
 * read from and written back to the "search" disk cache, and the list is shown as chips while the
 * box is empty.
 */
package com.dorbelia.mvp.market.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.dorbelia.R;
import com.dorbelia.base.BaseActivity;
import com.dorbelia.bean.PartNo;
import com.dorbelia.mvp.main.activity.BrowserActivity;
import com.dorbelia.mvp.market.MarketContract;
import com.dorbelia.mvp.market.adapter.MarketChipDataAdapter;
import com.dorbelia.mvp.market.presenter.MarketPresenter;
import com.dorbelia.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class MarketChipDataActivity extends BaseActivity implements MarketContract.MarketChipDataView {

    @BindView(R.id.et_search_keyword)
    AppCompatEditText mSearchView;
    @BindView(R.id.rv_data_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.cl_search_history)
    ConstraintLayout mHistoryLayout;
    @BindView(R.id.tv_clear_history)
    TextView mClearHistoryView;
    @BindView(R.id.fl_search_history)
    FlexboxLayout mItemsLayout;

    /**
     * Created with this activity as its MarketChipDataView, so search results come back through
     * showSearchResult.
     */
    private MarketContract.MarketPresenter presenter;
    private MarketChipDataAdapter adapter;
    /**
     * Most recent first: each tap inserts at index 0, and the whole list is written to disk after
     * every insert so it is there the next time the screen opens.
     */
    private ArrayList<String> history;

    public static void start(Context context) {
        Intent intent = new Intent(context, MarketChipDataActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkText(true);

        // Falls back to an empty list when the cache has no entry. This must run before initViews,
        // because refreshHistory iterates history.
        history = (ArrayList<String>) CacheDiskUtils.getInstance("search").getSerializable("search_data_history", new ArrayList<String>());

        presenter = new MarketPresenter(this);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market_chip_data;
    }

    private void initViews() {
        refreshHistory();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(this)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setType(0)
                .setPaddingStart(14.0F)
                .setPaddingEnd(14.0F)
                .setColor(R.color.colorDivider)
                .setSize(TypedValue.COMPLEX_UNIT_PX, 1.0F).build();
        mRecyclerView.addItemDecoration(divider);

        // Starts with no data; rows arrive only through showSearchResult and are cleared when the
        // box empties.
        adapter = new MarketChipDataAdapter(null);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer adapter field is used here because the listener parameter named
                // adapter shadows it and has only the raw BaseQuickAdapter type.
                String partNo = MarketChipDataActivity.this.adapter.getItem(position).getPartNo();
                BrowserActivity.start(MarketChipDataActivity.this, partNo,
                        "https://www.alldatasheet.com/view.jsp?Searchword=" + Uri.encode(partNo));
                KeyboardUtils.hideSoftInput(mSearchView);
                // The part number goes to the front even if the list already holds it, and the
                // chips are not rebuilt here; refreshHistory redraws them the next time the box is
                // emptied.
                history.add(0, partNo);
                CacheDiskUtils.getInstance("search").put("search_data_history", MarketChipDataActivity.this.history);
            }
        });

        mRecyclerView.setAdapter(adapter);

        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(v);
                    return false;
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
                String keyword = s.toString();
                adapter.setKeyword(keyword);
                // Empty text clears the results and shows the history panel, rebuilt from the
                // current list. Any other text hides the panel and starts a search, so typing "ab"
                // sends two requests, one for "a" and one for "ab".
                if (TextUtils.isEmpty(keyword)) {
                    adapter.setNewData(null);
                    mHistoryLayout.setVisibility(View.VISIBLE);
                    refreshHistory();
                } else {
                    presenter.searchChips(keyword);
                    mHistoryLayout.setVisibility(View.GONE);
                }
            }
        });

        // Opens the keyboard on the search box as soon as the views are set up.
        KeyboardUtils.showSoftInput(mSearchView);
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel_search})
    public void back() {
        KeyboardUtils.hideSoftInput(mSearchView);
        onBackPressed();
    }

    @OnClick(R.id.tv_clear_history)
    public void clearHistory() {
        // Clears the in-memory list, the chip views and the button, then clears the whole "search"
        // cache instance rather than only the history key.
        history.clear();
        mItemsLayout.removeAllViews();
        mClearHistoryView.setVisibility(View.GONE);
        CacheDiskUtils.getInstance("search").clear();
    }

    /**
     * Rebuilds the chips from scratch. Removing all views first keeps repeated calls from stacking
     * copies, and the clear button shows only while there is at least one entry.
     */
    private void refreshHistory() {
        mItemsLayout.removeAllViews();
        if (history.size() > 0) {
            for (final String item : history) {
                // Each chip is inflated with no parent. Its click opens the same datasheet page as
                // a row tap but does not change the history order.
                TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.item_search_history, null);
                view.setText(item);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrowserActivity.start(MarketChipDataActivity.this, item,
                                "https://www.alldatasheet.com/view.jsp?Searchword=" + Uri.encode(item));
                        KeyboardUtils.hideSoftInput(mSearchView);
                    }
                });
                mItemsLayout.addView(view);
            }
            mClearHistoryView.setVisibility(View.VISIBLE);
        } else {
            mClearHistoryView.setVisibility(View.GONE);
        }

    }


    @Override
    public void showSearchResult(String keyword, List<PartNo> items) {
        // A reply can arrive after unbind has set mSearchView to null, or before initViews has
        // created the adapter; the method returns in both cases.
        if (mSearchView == null || adapter == null) {
            return;
        }
        String key = mSearchView.getText().toString();
        // Stale replies are dropped: if the user typed "ab" after a request for "a" was sent, the
        // reply for "a" no longer matches the box and is ignored. A matching reply gets a PartNo
        // for the typed text inserted at index 0, so the typed text is always the first row.
        if (keyword.equals(key)) {
            PartNo bean = new PartNo();
            bean.setPartNo(key);
            items.add(0, bean);
            adapter.setNewData(items);
        }
    }

}
