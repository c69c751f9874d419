/*
 * Binds quote records into item_quote_record rows using two sources. The inquirer's company, name
 * and avatar, and the inquiry's part number, quantity, brand and package, come from
 * quote.getInquiry(). Price and creation time come from the quote itself. convert forwards to the
 * overridable convertQuote, and the quote and share buttons are registered as child clicks.
 */
package com.dorbelia.mvp.quote.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.R;
import com.dorbelia.bean.Quote;
import com.dorbelia.utils.UIUtils;

import java.util.List;

public class QuoteMineAdapter extends BaseQuickAdapter<Quote, BaseViewHolder> {


    public QuoteMineAdapter(@Nullable List<Quote> data) {
        super(R.layout.item_quote_record, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Quote quote) {
        convertQuote(helper, quote);
    }

    protected void convertQuote(BaseViewHolder helper, Quote quote) {
        // Each row needs an inquiry that carries a user, because every field here is read through
        // them with no checks.
        String company = quote.getInquiry().getUser().getCompany();
        String brand = quote.getInquiry().getBrand();
        String packageX = quote.getInquiry().getPackageX();
        // An empty company uses a list-specific placeholder, while an empty brand or package uses
        // a shared empty-info text. createdAt is converted from seconds to milliseconds in long
        // arithmetic.
        helper.setText(R.id.tv_company, TextUtils.isEmpty(company) ?
                mContext.getString(R.string.quote_list_empty_company) : company)
                .setText(R.id.tv_user_name, quote.getInquiry().getUser().getScreenName())
                .setText(R.id.tv_part_no, quote.getInquiry().getPartNo())
                .setText(R.id.tv_quantity, String.valueOf(quote.getInquiry().getQuantity()))
                .setText(R.id.tv_brand, TextUtils.isEmpty(brand) ?
                        mContext.getString(R.string.order_empty_info) : brand)
                .setText(R.id.tv_package, TextUtils.isEmpty(packageX) ?
                        mContext.getString(R.string.order_empty_info) : packageX)
                .setText(R.id.tv_price, UIUtils.formatCurrency(quote.getCurrencyType(), quote.getPrice()))
                .setText(R.id.tv_time, TimeUtils.millis2String(quote.getCreatedAt() * 1000L))
                .addOnClickListener(R.id.tv_quote)
                .addOnClickListener(R.id.tv_share_quote);
        // The avatar gets corners rounded with a radius of 6 pixels, rather than the shared
        // MPApplication.requestOptions the other quote adapters apply.
        Glide.with(mContext)
                .load(quote.getInquiry().getUser().getAvatar())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(6)))
                .into((ImageView) helper.getView(R.id.iv_avatar));

    }

}
