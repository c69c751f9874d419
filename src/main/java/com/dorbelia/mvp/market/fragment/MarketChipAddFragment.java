/*
 * Lets the user type a part number, offers suggestions from the presenter in an autocomplete
 * drop-down, and follows the typed number when the button is pressed. Each text edit filters the
 * suggestion adapter and, if the text is non-empty, asks the presenter to search. Results come
 * back through showSearchResult and are shown only if they still match the input. A successful
 * follow posts a sticky refresh event and closes the host activity.
 */
package com.dorbelia.mvp.market.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.PartNo;
import com.dorbelia.event.FollowChipRefreshEvent;
import com.dorbelia.mvp.main.adapter.PartNoArrayAdapter;
import com.dorbelia.mvp.market.MarketContract;
import com.dorbelia.mvp.market.presenter.MarketPresenter;
import com.dorbelia.utils.AutoCompleteUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MarketChipAddFragment extends BaseFragment implements MarketContract.MarketSearchView {

    private MarketContract.MarketPresenter presenter;
    private PartNoArrayAdapter partNoAdapter;
    @BindView(R.id.et_part_no)
    AppCompatAutoCompleteTextView mInputPartNo;

    public static MarketChipAddFragment newInstance() {
        Bundle args = new Bundle();
        MarketChipAddFragment fragment = new MarketChipAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // The presenter must exist before the text watcher sees any input, since afterTextChanged
        // calls it.
        presenter = new MarketPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Starts with an empty list; replaceAll in showSearchResult supplies the entries.
        partNoAdapter = new PartNoArrayAdapter(getContext(), new ArrayList<>());
        mInputPartNo.setAdapter(partNoAdapter);
        mInputPartNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edt) {
                //屏蔽点击搜索结果发生的afterTextChanged调用
                if (mInputPartNo.isPerformingCompletion()) {
                    return;
                }
                String keyword = edt.toString();
                // The filter text updates even for empty input, but only non-empty input triggers
                // a search.
                partNoAdapter.setFilterText(keyword);
                if (!TextUtils.isEmpty(keyword)) {
                    presenter.searchChips(keyword);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_chip_add;
    }

    @Override
    public void showSearchResult(String keyword, List<PartNo> chips) {
        // Drops stale replies. If the user typed LM3 then LM35, results for LM3 that arrive later
        // no longer match the field and are ignored.
        if (keyword.equals(mInputPartNo.getText().toString())) {
            partNoAdapter.replaceAll(chips);
            AutoCompleteUtil.showDropDownWithCallbacks(mInputPartNo);
        }
    }

    @Override
    public void onFollowSuccess() {
        ToastUtils.showShort(getString(R.string.market_follow_success));
        // The event is sticky, so a subscriber that registers after this activity finishes still
        // receives the refresh.
        EventBus.getDefault().postSticky(new FollowChipRefreshEvent());
        getActivity().finish();
    }

    @OnClick(R.id.btn_follow)
    public void followChip() {
        // The text is sent as typed, without trimming; an empty field only shows a toast.
        if (!TextUtils.isEmpty(mInputPartNo.getText().toString())) {
            presenter.followChip(mInputPartNo.getText().toString());
        } else {
            ToastUtils.showShort(getString(R.string.market_add_empty));
        }
    }

}
