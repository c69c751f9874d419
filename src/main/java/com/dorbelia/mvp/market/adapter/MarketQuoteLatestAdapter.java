/*
 * Binds a latest-quote row: seller name, company, part number, quantity, avatar, certification
 * badges and a currency-formatted price. bindQuote reads all of these from the quote and its user,
 * so each quote must carry a non-null user. The avatar is loaded through Glide with the shared
 * request options from MPApplication.
 */
package com.dorbelia.mvp.market.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.bean.Quote;
import com.dorbelia.bean.UserProperty;
import com.dorbelia.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketQuoteLatestAdapter extends BaseQuickAdapter<Quote, BaseViewHolder> {

    public MarketQuoteLatestAdapter(@Nullable List<Quote> data) {
        super(R.layout.item_market_quote_latest, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Quote item) {
        bindQuote(helper, item);
    }

    protected void bindQuote(BaseViewHolder helper, Quote quote) {
        // TextUtils.isEmpty treats null and "" alike, so either one shows the empty-company
        // placeholder.
        String company = TextUtils.isEmpty(quote.getUser().getCompany())
                ? mContext.getString(R.string.order_empty_company)
                : quote.getUser().getCompany();
        // A tap on the avatar is reported as a child click to the adapter's listener.
        helper.setText(R.id.tv_user_name, quote.getUser().getScreenName())
                .setText(R.id.tv_company, company)
                .setText(R.id.tv_part_no, quote.getPartNo())
                .setText(R.id.tv_quantity, String.valueOf(quote.getQuantity()))
                .addOnClickListener(R.id.iv_avatar);
        // 用户头像
        Glide.with(mContext)
                .load(quote.getUser().getAvatar())
                .apply(MPApplication.requestOptions)
                .into((ImageView) helper.getView(R.id.iv_avatar));
        // user_property不为null时显示认证
        if (quote.getUser().getProperty() != null) {
            // A non-null property shows the badge area and requires a non-null certification list,
            // which is flattened into its type strings.
            helper.setGone(R.id.fl_certification, true);
            // 用户认证
            List<UserProperty.Certification> certifications = quote.getUser().getProperty().getCertification();
            // 将certification中的类型存入List中
            List<String> types = new ArrayList<>();
            for (UserProperty.Certification certification : certifications) {
                types.add(certification.getType());
            }

            // Each of the four type strings toggles its own badge. The else branches hide badges
            // that a recycled row may still show from an earlier quote.
            if (types.contains("品质认证")) {
                helper.setGone(R.id.iv_quality, true);
            } else {
                helper.setGone(R.id.iv_quality, false);
            }

            if (types.contains("原厂认证")) {
                helper.setGone(R.id.iv_original_factory, true);
            } else {
                helper.setGone(R.id.iv_original_factory, false);
            }

            if (types.contains("代理认证")) {
                helper.setGone(R.id.iv_agent, true);
            } else {
                helper.setGone(R.id.iv_agent, false);
            }

            if (types.contains("终端认证")) {
                helper.setGone(R.id.iv_terminal, true);
            } else {
                helper.setGone(R.id.iv_terminal, false);
            }
        } else {
            helper.setGone(R.id.fl_certification, false);
        }

        // Currency type and price are both handed to UIUtils.formatCurrency.
        helper.setText(R.id.tv_price, UIUtils.formatCurrency(quote.getCurrencyType(), quote.getPrice()));
    }
}
