/*
 * Binds each Quote into an item_quotation row with the quoting user's avatar, name and company,
 * the formatted price, quantity, creation time, stock type and notes. convert only forwards to the
 * protected convertQuote, which a subclass can override. Taps on the chat button and the avatar
 * are registered as child clicks for the adapter's listener.
 */
package com.dorbelia.mvp.quote.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.bean.Quote;
import com.dorbelia.utils.UIUtils;

import java.util.List;

public class QuotationAdapter extends BaseQuickAdapter<Quote, BaseViewHolder> {

    public QuotationAdapter(@Nullable List<Quote> data) {
        super(R.layout.item_quotation, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Quote item) {
        convertQuote(helper, item);
    }

    protected void convertQuote(BaseViewHolder helper, Quote item) {
        String company = item.getUser().getCompany();
        String currency = UIUtils.formatCurrency(item.getCurrencyType(), item.getPrice());
        String quantity = String.valueOf(item.getQuantity());
        // Multiplying by a long literal turns seconds into milliseconds in long arithmetic, so
        // 1,600,000,000 becomes 1,600,000,000,000 without int overflow.
        String time = TimeUtils.millis2String(item.getCreatedAt() * 1000L);
        Glide.with(mContext)
                .load(item.getUser().getAvatar())
                .apply(MPApplication.requestOptions)
                .into((ImageView) helper.getView(R.id.iv_avatar));
        // A null or empty company falls back to a placeholder string. The two listeners send taps
        // on tv_chat and iv_avatar to the adapter's child-click listener rather than to the row
        // click.
        helper.setText(R.id.tv_user_name, item.getUser().getScreenName())
                .setText(R.id.tv_company, TextUtils.isEmpty(company)?
                        mContext.getString(R.string.order_empty_company):company)
                .setText(R.id.tv_price, currency)
                .setText(R.id.tv_quantity, quantity)
                .setText(R.id.tv_time, time)
                .addOnClickListener(R.id.tv_chat)
                .addOnClickListener(R.id.iv_avatar);

        // Stock types 1 and 2 get their own labels in black. Any other value, including 0, shows
        // the empty-type text in gray.
        if (item.getStockType() == 1) {
            helper.setText(R.id.tv_stock_type, mContext.getString(R.string.quote_stock_type_cash_sale))
                    .setTextColor(R.id.tv_stock_type, ContextCompat.getColor(mContext, R.color.text_color_black));
        } else if (item.getStockType() == 2) {
            helper.setText(R.id.tv_stock_type, mContext.getString(R.string.quote_stock_type_futures))
                    .setTextColor(R.id.tv_stock_type, ContextCompat.getColor(mContext, R.color.text_color_black));
        } else {
            helper.setText(R.id.tv_stock_type, mContext.getString(R.string.type_empty))
                    .setTextColor(R.id.tv_stock_type, ContextCompat.getColor(mContext, R.color.text_color_gray));
        }

        // A null or empty note shows a gray placeholder, and real notes show in black. The color
        // is set in both branches because a recycled row view would otherwise keep the previous
        // row's color.
        if (TextUtils.isEmpty(item.getNotes())) {
            helper.setText(R.id.tv_notes, mContext.getString(R.string.notes_empty))
                    .setTextColor(R.id.tv_notes, ContextCompat.getColor(mContext, R.color.text_color_gray));
        } else {
            helper.setText(R.id.tv_notes, item.getNotes())
                    .setTextColor(R.id.tv_notes, ContextCompat.getColor(mContext, R.color.text_color_black));
        }

    }
}
