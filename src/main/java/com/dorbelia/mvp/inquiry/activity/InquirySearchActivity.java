/*
 * Search screen for inquiries by part number. Typing in the autocomplete field asks the presenter
 * for part-number suggestions; the keyboard's search action or a picked suggestion asks it for
 * search results. The presenter answers through showPartNos and showSearchResults. showPartNos
 * fills the drop-down only if its keyword still equals the field's text, and showSearchResults
 * replaces the list's rows. The inquiry button builds a Material from the typed text, plus the
 * brand and package of a matching suggestion, and opens the single-inquiry screen.
 */
package com.dorbelia.mvp.inquiry.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dorbelia.R;
import com.dorbelia.base.BaseActivity;
import com.dorbelia.bean.Material;
import com.dorbelia.bean.PartNo;
import com.dorbelia.mvp.inquiry.InquiryContract;
import com.dorbelia.mvp.inquiry.adapter.InquirySearchAdapter;
import com.dorbelia.mvp.inquiry.model.InquirySearchModel;
import com.dorbelia.mvp.inquiry.presenter.InquirySearchPresenter;
import com.dorbelia.mvp.main.adapter.PartNoArrayAdapter;
import com.dorbelia.utils.AutoCompleteUtil;
import com.dorbelia.utils.RelevanceUtil;
import com.dorbelia.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class InquirySearchActivity extends BaseActivity implements InquiryContract.InquirySearchView {

    @BindView(R.id.et_search_keyword)
    AppCompatAutoCompleteTextView mKeywordView;
    @BindView(R.id.rv_search_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_inquiry)
    TextView mInquiryView;

    private InquirySearchAdapter searchAdapter;

    private InquiryContract.InquirySearchPresenter presenter;

    private PartNoArrayAdapter partNoAdapter;

    /**
     * brand and packageName start empty and are cleared on every typed edit, so goInquiry can only
     * send values found by its own scan. keyword holds the text last submitted through the search
     * action.
     */
    private String brand = "", packageName = "", keyword;

    /**
     * Pairs the caller's searchView with the transition name "search", so the scene transition
     * animates it into the view carrying that name in this screen.
     */
    public static void start(Activity activity, View searchView) {
        Intent starter = new Intent(activity, InquirySearchActivity.class);
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, searchView, "search");
        activity.startActivity(starter, compat.toBundle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inquiry_search;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkText(true);
        initViews();
        // The presenter is created after initViews, but the listeners read this field only when
        // events fire, so it is set by the time the user types.
        presenter = new InquirySearchPresenter(this);
    }

    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(this)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setType(3)
                .setPaddingStart(14f)
                .setPaddingEnd(14f)
                .setColor(R.color.colorDivider)
                .setSize(TypedValue.COMPLEX_UNIT_PX, 1f)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mKeywordView.setFocusable(true);
        mKeywordView.setFocusableInTouchMode(true);
        mKeywordView.requestFocus();
        // Only the search action is handled. Returning false lets the field's default handling
        // still run.
        mKeywordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = mKeywordView.getText().toString();
                    // An empty submission clears the results locally instead of asking the
                    // presenter, so the list falls back to its empty view.
                    if (TextUtils.isEmpty(keyword)) {
                        searchAdapter.getData().clear();
                        searchAdapter.notifyDataSetChanged();
                    } else {
                        presenter.search(keyword);
                    }
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // Closes the suggestion drop-down so it does not cover the results that are
                    // about to load.
                    mKeywordView.dismissDropDown();
                }
                return false;
            }
        });
        mKeywordView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Searches the picked suggestion's part number, read from the adapter at the
                // clicked position, rather than the field's text.
                PartNo partNo = (PartNo) mKeywordView.getAdapter().getItem(position);
                presenter.search(partNo.getPartNo());
            }
        });
        searchAdapter = new InquirySearchAdapter(null);
        // The empty layout shows whenever the result list has no rows, including before the first
        // search and after an empty submission.
        searchAdapter.setEmptyView(R.layout.empty_part_no_search, mRecyclerView);
        mRecyclerView.setAdapter(searchAdapter);
        partNoAdapter = new PartNoArrayAdapter(this, new ArrayList<PartNo>());
        mKeywordView.setAdapter(partNoAdapter);
        mKeywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Picking a suggestion writes its text into the field and fires this watcher.
                // Skipping that case avoids another suggestion load and keeps brand and
                // packageName as they are.
                if (mKeywordView.isPerformingCompletion()) {
                    return;
                }
                partNoAdapter.setFilterText(s.toString());
                // loadPartNos() does nothing on empty text, but the filter text is still updated.
                loadPartNos(s.toString());
                // Any typed edit clears the brand and package, so a stale pair is never sent for
                // new text.
                brand = "";
                packageName = "";
            }
        });
        RelevanceUtil.create().bind(mInquiryView, mKeywordView);
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel_search})
    public void closeSearch() {
        // Hides the keyboard before leaving so it does not stay open over the previous screen.
        KeyboardUtils.hideSoftInput(mKeywordView);
        onBackPressed();
    }

    @OnClick(R.id.tv_inquiry)
    public void goInquiry() {
        Material material = new Material();
        material.setPartNo(mKeywordView.getText().toString());
        // Scans every suggestion for an exact part-number match, and the last match wins: for text
        // "ABC" with suggestions ABC/X and then ABC/Y, brand Y is sent. With no match, the fields
        // keep what they hold, which is empty after any typed edit.
        for (int i = 0; i < mKeywordView.getAdapter().getCount(); i++) {
            PartNo partNo = (PartNo) mKeywordView.getAdapter().getItem(i);
            if (partNo.getPartNo().equals(mKeywordView.getText().toString())) {
                brand = partNo.getBrand();
                packageName = partNo.getPackageX();
            }
        }
        material.setBrand(brand);
        material.setPackageX(packageName);
        InquiryMakeSingleActivity.start(this, material);
    }

    @Override
    public void showPartNos(String keyword, List<PartNo> partNos) {
        // Drops stale answers: if the user types "AB" and then "ABC", a late reply for "AB" no
        // longer equals the text and is ignored.
        if (keyword.equals(mKeywordView.getText().toString())) {
            partNoAdapter.replaceAll(partNos);
            AutoCompleteUtil.showDropDownWithCallbacks(mKeywordView);
        }
    }

    @Override
    public void showSearchResults(List<InquirySearchModel.Ret> rets) {
        searchAdapter.setNewData(rets);
    }

    private void loadPartNos(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        presenter.loadPartNos(keyword);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases input-method references that could otherwise keep this destroyed activity
        // reachable.
        KeyboardUtils.fixSoftInputLeaks(this);
    }

}
