/*
 * Shows a sent or received inquiry message as a card in the chat list, built on the NIM UI kit's
 * MsgViewHolderBase. inflateContentView looks up the views of the nim_custom_message layout and
 * offsets the card by direction, and bindContentView fills them from the InquiryAttachment of the
 * current message. A tap opens the quote detail screen for the record's quote id. Both binding and
 * clicking cast the attachment to InquiryAttachment.
 */
package com.dorbelia.nim.viewholder;

import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dorbelia.R;
import com.dorbelia.bean.QuoteToInquiryInfo;
import com.dorbelia.mvp.quote.activity.QuoteDetailActivity;
import com.dorbelia.nim.attachment.InquiryAttachment;
import com.dorbelia.utils.UIUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgViewHolderInquiry extends MsgViewHolderBase {
    private LinearLayout mMessageLayout;
    private TextView mNameView;
    private TextView mCompanyView;
    private TextView mPartNoView;
    private TextView mQuantityView;
    private TextView mPriceView;
    private View mLineView;
    private TextView mCreatedAtView;
    private TextView mSendView;

    public MsgViewHolderInquiry(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        super.convert(holder, data, position, isScrolling);
    }

    @Override
    protected void inflateContentView() {
        mMessageLayout = findViewById(R.id.custom_message_layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Incoming cards get a 14dp end margin and outgoing ones a 14dp start margin; because this
        // reads message, the message must already be set when views are inflated. Start and end
        // swap sides in right-to-left layouts.
        if (message.getDirect() == MsgDirectionEnum.In) {
            params.setMarginEnd(SizeUtils.dp2px(14));
        } else {
            params.setMarginStart(SizeUtils.dp2px(14));
        }
        mMessageLayout.setLayoutParams(params);
        mNameView = findViewById(R.id.tv_user_name);
        mCompanyView = findViewById(R.id.tv_company);
        mPartNoView = findViewById(R.id.tv_part_no);
        mQuantityView = findViewById(R.id.tv_quantity);
        mPriceView = findViewById(R.id.tv_price);
        mCreatedAtView = findViewById(R.id.tv_created_at);
        mSendView = findViewById(R.id.tv_send_msg);
        mLineView = findViewById(R.id.line);
    }

    @Override
    protected void onItemClick() {
        // Only the quote id is passed on; the rest of the record is not used for navigation.
        InquiryAttachment attachment = (InquiryAttachment) message.getAttachment();
        QuoteToInquiryInfo quote = attachment.getValue();
        QuoteDetailActivity.startWithContact(context, quote.getQuoteId(), false);
    }

    @Override
    protected void bindContentView() {
        InquiryAttachment attachment = (InquiryAttachment) message.getAttachment();
        QuoteToInquiryInfo inquiry = attachment.getValue();
        // A received card can lack a user, because InquiryAttachment leaves it null when "user" is
        // absent, so the name and company are cleared instead of keeping text from a message this
        // holder showed before.
        if (inquiry.getUser() != null) {
            mNameView.setText(inquiry.getUser().getScreenName());
            // A null or empty company shows the order_empty_company placeholder string instead.
            String companyStr = TextUtils.isEmpty(inquiry.getUser().getCompany()) ? getString(R.string.order_empty_company) : inquiry.getUser().getCompany();
            mCompanyView.setText(companyStr);
        } else {
            mNameView.setText("");
            mCompanyView.setText("");
        }
        mPartNoView.setText(inquiry.getPartNo());
        mQuantityView.setText(String.valueOf(inquiry.getQuantity()));
        String priceStr = UIUtils.formatCurrency(inquiry.getCurrencyType(), inquiry.getPrice());
        mPriceView.setText(priceStr);
        // created_at is treated as seconds and TimeUtils takes milliseconds, so 1600000000 becomes
        // 1600000000000.
        String createdStr = TimeUtils.millis2String(inquiry.getCreatedAt() * 1000);
        mCreatedAtView.setText(createdStr);
        // The line and send button come from the layout shared with the local card; INVISIBLE
        // keeps the line's space, while GONE removes the button's space entirely.
        mLineView.setVisibility(View.INVISIBLE);
        mSendView.setVisibility(View.GONE);
    }

    private String getString(@StringRes int id) {
        return context.getString(id);
    }

    private int getColor(@ColorRes int id) {
        return context.getResources().getColor(id);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_custom_message;
    }

    /**
     * No read receipt is shown under this card.
     */
    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    /**
     * Both directions use a transparent background, so the card's own layout is drawn without a
     * chat bubble behind it.
     */
    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }
}
