/*
 * Shows the result of a submitted quote. newInstance stores the Quote in the fragment's arguments
 * under "quote", initView reads it back, and initListener fills the price, part number and
 * quantity views from it. The back button finishes the host activity. The share button opens
 * ShareActivity with the same quote.
 */
package com.dorbelia.mvp.quote.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Quote;
import com.dorbelia.mvp.share.activity.ShareActivity;
import com.dorbelia.utils.UIUtils;

public class QuoteSuccessFragment extends BaseFragment {

    @BindView(R.id.tv_quote_price)
    TextView mPriceView;
    @BindView(R.id.tv_part_no)
    TextView mPartNoView;
    @BindView(R.id.tv_quantity)
    TextView mQuantityView;
    private Quote quote;

    public static QuoteSuccessFragment newInstance(Quote quote) {
        Bundle args = new Bundle();
        // The key "quote" must match the one read back in initView, or quote stays null.
        args.putParcelable("quote", quote);
        QuoteSuccessFragment fragment = new QuoteSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quote_success;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // quote is only set when arguments exist, so a fragment built without newInstance has
            // no quote to show.
            quote = bundle.getParcelable("quote");
        }
    }

    @Override
    protected void initListener() {
        // quote must already have been read from the arguments in initView before this runs. The
        // price text is built by UIUtils.formatCurrency from the quote's currency type and its
        // price.
        mPriceView.setText(UIUtils.formatCurrency(quote.getCurrencyType(), quote.getPrice()));
        mPartNoView.setText(quote.getPartNo());
        mQuantityView.setText(String.valueOf(quote.getQuantity()));
    }

    @OnClick(R.id.tv_back)
    public void back() {
        getActivity().finish();
    }

    @OnClick(R.id.tv_share_quote)
    public void shareQuote() {
        ShareActivity.start(getActivity(), quote);
    }
}
