/*
 * Binds a mixed list of quotes where each item type picks a layout: types 1 and 2 share the
 * standard latest-quote row, and type 3 uses the official layout. convertQuote dispatches on the
 * holder's view type. The normal path shows the user, part, quantity, time, price, an unread dot,
 * certification badges and an optional notes block. The official path shows a price range and a
 * highlighted quote count. Any other type value binds nothing.
 */
package com.dorbelia.mvp.quote.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.bean.Quote;
import com.dorbelia.bean.UserProperty;
import com.dorbelia.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class QuoteLatestAdapter extends BaseMultiItemQuickAdapter<Quote, BaseViewHolder> {


    public QuoteLatestAdapter(@Nullable List<Quote> data) {
        super(data);
        // Every item type that appears in the data must be registered here. Types 1 and 2 map to
        // the same layout and are bound by the same method.
        addItemType(1, R.layout.item_quote_latest);
        addItemType(2, R.layout.item_quote_latest);
        addItemType(3, R.layout.item_quote_latest_official);
    }


    @Override
    protected void convert(BaseViewHolder helper, Quote item) {
        convertQuote(helper, item);
    }

    protected void convertQuote(BaseViewHolder helper, Quote item) {
        switch (helper.getItemViewType()) {
            // Case 1 has no break and falls through to case 2, so both normal types go to
            // convertNormalItem.
            case 1:

            case 2:
                convertNormalItem(helper, item);
                break;
            case 3:
                convertOfficialItem(helper, item);
                break;
            default:
                break;
        }
    }


    private void convertNormalItem(BaseViewHolder helper, Quote item) {
        String company = TextUtils.isEmpty(item.getUser().getCompany()) ?
                mContext.getString(R.string.order_empty_company) :
                item.getUser().getCompany();
        // setGone shows the view when its flag is true, so the unread dot appears only while
        // isHasRead is false. Time is passed to formatTime in milliseconds.
        helper.setText(R.id.tv_user_name, item.getUser().getScreenName())
                .setText(R.id.tv_company, company)
                .setText(R.id.tv_part_no, item.getPartNo())
                .setText(R.id.tv_quantity, String.valueOf(item.getQuantity()))
                .setText(R.id.tv_time, UIUtils.formatTime(item.getCreatedAt() * 1000L))
                .addOnClickListener(R.id.iv_avatar)
                .setGone(R.id.iv_unread, !item.isHasRead());
        Glide.with(mContext).load(item.getUser().getAvatar())
                .apply(MPApplication.requestOptions)
                .into((ImageView) helper.getView(R.id.iv_avatar));

        // If the user has a property object, the certification frame is shown and each badge is
        // toggled by its own type string. Without a property object the whole frame is hidden,
        // which also hides every badge inside it.
        if (item.getUser().getProperty() != null) {
            helper.setGone(R.id.fl_certification, true);
            List<UserProperty.Certification> certifications = item.getUser().getProperty().getCertification();
            // The certification types are collected into a list so each of the four badges needs
            // only one contains check. Duplicate types do no harm because only presence matters.
            List<String> stringList = new ArrayList<>();
            for (UserProperty.Certification certification : certifications) {
                stringList.add(certification.getType());
            }
            // Every badge check sets visibility in both branches, so a recycled row never keeps a
            // badge from the previous user.
            if (stringList.contains("品质认证")) {
                helper.setGone(R.id.iv_quality, true);
            } else {
                helper.setGone(R.id.iv_quality, false);
            }
            if (stringList.contains("原厂认证")) {
                helper.setGone(R.id.iv_original_factory, true);
            } else {
                helper.setGone(R.id.iv_original_factory, false);
            }

            if (stringList.contains("代理认证")) {
                helper.setGone(R.id.iv_agent, true);
            } else {
                helper.setGone(R.id.iv_agent, false);
            }
            if (stringList.contains("终端认证")) {
                helper.setGone(R.id.iv_terminal, true);
            } else {
                helper.setGone(R.id.iv_terminal, false);
            }

        } else {
            helper.setGone(R.id.fl_certification, false);
        }


        helper.setText(R.id.tv_price, UIUtils.formatCurrency(item.getCurrencyType(), item.getPrice()));
        String notes = item.getNotes();
        // For null or empty notes the whole notes block is hidden, and the text is cleared so a
        // recycled row holds no stale note.
        if (!TextUtils.isEmpty(notes)) {
            helper.setText(R.id.tv_notes, notes)
                   .setGone(R.id.ll_notes_layout, true);
        } else {
            helper.setText(R.id.tv_notes, "")
                   .setGone(R.id.ll_notes_layout, false);
        }


    }

    /**
     * Official rows have no unread dot, avatar click or badges. They show the company fallback and
     * a minimum-to-maximum price range in the quote's currency.
     */
    private void convertOfficialItem(BaseViewHolder helper, Quote item) {
        Glide.with(mContext).load(item.getUser().getAvatar())
                .apply(MPApplication.requestOptions)
                .into((ImageView) helper.getView(R.id.iv_avatar));
        String company = TextUtils.isEmpty(item.getUser().getCompany()) ?mContext.getString(R.string.order_empty_company) :
                item.getUser().getCompany();
        helper.setText(R.id.tv_user_name, item.getUser().getScreenName())
                .setText(R.id.tv_company, company)
                .setText(R.id.tv_part_no, item.getPartNo())
                .setText(R.id.tv_quantity, String.valueOf(item.getQuantity()))
                .setText(R.id.tv_time, UIUtils.formatTime(item.getCreatedAt() * 1000L))
                .setText(R.id.tv_min_price, UIUtils.formatCurrency(item.getCurrencyType(),item.getMinPrice()))
                .setText(R.id.tv_max_price, UIUtils.formatCurrency(item.getCurrencyType(), item.getMaxPrice()));


        // The formatted string is expected to have a tab on each side of the count. For content
        // "a\t12\tb" the span runs from index 2 up to 4, so only "12" takes the theme color.
        String content = String.format(mContext.getString(R.string.quote_official_certification_count), item.getQuoteCount());
        SpannableString string = new SpannableString(content);
        // Highlight the count that sits between the two tab characters
        string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_color_theme)),
                content.indexOf("\t") + 1,
                content.lastIndexOf("\t"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_quote_count, string);
    }


}
