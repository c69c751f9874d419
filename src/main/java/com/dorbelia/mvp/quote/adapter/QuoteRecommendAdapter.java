/*
 * Binds recommended quotes into item_quote_recommend rows showing user name, company, quantity,
 * formatted price, time and notes. convert forwards to the overridable convertRecommend, and the
 * call button is registered as a child click so the host's listener receives it.
 */
package com.dorbelia.mvp.quote.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.R;
import com.dorbelia.bean.QuoteRecommend;
import com.dorbelia.utils.UIUtils;

import java.util.List;

public class QuoteRecommendAdapter extends BaseQuickAdapter<QuoteRecommend, BaseViewHolder> {


    public QuoteRecommendAdapter(@Nullable List<QuoteRecommend> data) {
        super(R.layout.item_quote_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuoteRecommend item) {
        convertRecommend(helper, item);
    }

    protected void convertRecommend(BaseViewHolder helper, QuoteRecommend item) {
        // The company is shown as given, with no placeholder for an empty value. createdAt is
        // multiplied by 1000L so formatTime receives milliseconds.
        helper.setText(R.id.tv_user_name, item.getUserName())
                .setText(R.id.tv_user_company, item.getCompany())
                .setText(R.id.tv_quote_quantity, String.valueOf(item.getQuantity()))
                .setText(R.id.tv_quote_price, UIUtils.formatCurrency(item.getCurrencyType(), item.getPrice()))
                .setText(R.id.tv_created_at, UIUtils.formatTime(item.getCreatedAt() * 1000L))
                .addOnClickListener(R.id.btn_call);

        // Null or empty notes show a gray placeholder. Both branches set the color so a recycled
        // row never keeps the previous row's color.
        if (!TextUtils.isEmpty(item.getNotes())) {
            helper.setText(R.id.tv_quote_notes, item.getNotes())
                    .setTextColor(R.id.tv_quote_notes, ContextCompat.getColor(mContext, R.color.text_color_black));
        } else {
            helper.setText(R.id.tv_quote_notes, mContext.getString(R.string.order_empty_notes))
                    .setTextColor(R.id.tv_quote_notes, ContextCompat.getColor(mContext, R.color.text_color_gray));
        }
    }
}
