/*
 * Shows quotes recommended for one inquiry: a header with the part number and a paged list whose
 * rows can dial the quoter. initView reads the part number and inquiry id from the arguments and
 * creates the presenter. initListener builds the header, list and adapter, and initData asks the
 * presenter for the first page by inquiry id. Results return through showRecommends,
 * appendRecommends and showLoadMoreEnd.
 */
package com.dorbelia.mvp.quote.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.QuoteRecommend;
import com.dorbelia.mvp.quote.QuoteContract;
import com.dorbelia.mvp.quote.adapter.QuoteRecommendAdapter;
import com.dorbelia.mvp.quote.presenter.QuoteRecommendPresenter;
import com.dorbelia.widget.RecyclerViewDivider;

import java.util.List;

public class QuoteRecommendFragment extends BaseFragment implements QuoteContract.QuoteRecommendView {

    @BindView(R.id.tv_part_no)
    TextView mPartNoView;
    @BindView(R.id.rv_recommend_quote)
    RecyclerView mRecyclerView;

    /**
     * Used only for the header text; the presenter receives inquiryId alone.
     */
    private String partNo;
    /**
     * Passed unchanged to every presenter call; null when no arguments were set.
     */
    private String inquiryId;

    private QuoteRecommendAdapter adapter;
    private QuoteContract.QuoteRecommendPresenter presenter;

    public static QuoteRecommendFragment newInstance(String partNo, String inquiryId) {
        Bundle args = new Bundle();
        args.putString("part_no", partNo);
        args.putString("inquiry_id", inquiryId);
        QuoteRecommendFragment fragment = new QuoteRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quote_recommend;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            partNo = getArguments().getString("part_no");
            inquiryId = getArguments().getString("inquiry_id");
        }
        presenter = new QuoteRecommendPresenter(this);
    }

    @Override
    protected void initListener() {
        // the text between the first and the last tab is coloured and bold
        String text = String.format(getString(R.string.quote_recommend_part_no), partNo);
        // Precondition: the formatted text holds the part number between its first and last tab.
        // For example, "Part\tAB12\tx" has tabs at 4 and 9, giving a span from 5 to 9, which is
        // "AB12". With fewer than two tabs the start lies past the end and setSpan rejects the
        // range.
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                ContextCompat.getColor(getContext(), R.color.text_color_theme));
        spannableString.setSpan(foregroundColorSpan, text.indexOf("\t") + 1,
                text.lastIndexOf("\t"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the colour span, so both cover exactly the text between the tabs.
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, text.indexOf("\t") + 1,
                text.lastIndexOf("\t"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPartNoView.setText(spannableString);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(getActivity())
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setType(3)
                .setEndSkip(1)
                .setPaddingStart(14.0F)
                .setPaddingEnd(14.0F)
                .setColor(R.color.colorBackground)
                .setSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);

        // Starts empty until showRecommends supplies rows.
        adapter = new QuoteRecommendAdapter(null);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_call:
                        // Dials the phone number of the tapped row, read from the adapter's data
                        // at that position; ACTION_DIAL only opens the dialer.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + QuoteRecommendFragment.this.adapter.getData().get(position).getPhoneNumber());
                        intent.setData(data);
                        startActivity(intent);
                        break;
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each further page is keyed by the same inquiry id as the first.
                presenter.loadMoreRecommends(inquiryId);
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter.loadRecommends(inquiryId);
    }

    @Override
    public void showRecommends(List<QuoteRecommend> recommends) {
        if (adapter != null) {
            adapter.setNewData(recommends);
        }
    }

    @Override
    public void appendRecommends(List<QuoteRecommend> recommends) {
        if (adapter != null) {
            adapter.addData(recommends);
            // Releases the adapter's pending load-more so it can request the following page.
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoadMoreEnd() {
        if (adapter != null) {
            // Stops further load-more requests from the list.
            adapter.loadMoreEnd();
        }
    }
}
