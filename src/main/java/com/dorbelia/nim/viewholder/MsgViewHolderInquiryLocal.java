/*
 * Shows an unsent inquiry card held as an InquiryLocalAttachment, centred in the chat, with a send
 * button that turns it into a real message. Tapping send copies the local attachment's data into a
 * new InquiryAttachment and sends it as a P2P custom message. On success, the local message is
 * deleted from storage and from the list, and the sent one is appended. onFailed and onException
 * do nothing, so the local card stays in place and can be tapped again.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dorbelia.R;
import com.dorbelia.bean.QuoteToInquiryInfo;
import com.dorbelia.nim.attachment.CustomAttachmentType;
import com.dorbelia.nim.attachment.InquiryAttachment;
import com.dorbelia.nim.attachment.InquiryLocalAttachment;
import com.dorbelia.utils.UIUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgViewHolderInquiryLocal extends MsgViewHolderBase {
    private LinearLayout mMessageLayout;
    private TextView mNameView;
    private TextView mCompanyView;
    private TextView mPartNoView;
    private TextView mQuantityView;
    private TextView mPriceView;
    private TextView mCreatedAtView;
    private TextView mSendView;

    public MsgViewHolderInquiryLocal(BaseMultiItemFetchLoadAdapter adapter) {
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
        // Equal 14dp margins on both sides, since the card is centred rather than tied to a
        // message direction.
        params.setMargins(SizeUtils.dp2px(14), 0, SizeUtils.dp2px(14), 0);
        mMessageLayout.setLayoutParams(params);
        mNameView = findViewById(R.id.tv_user_name);
        mCompanyView = findViewById(R.id.tv_company);
        mPartNoView = findViewById(R.id.tv_part_no);
        mQuantityView = findViewById(R.id.tv_quantity);
        mPriceView = findViewById(R.id.tv_price);
        mCreatedAtView = findViewById(R.id.tv_created_at);
        mSendView = findViewById(R.id.tv_send_msg);
    }

    /**
     * Unlike MsgViewHolderInquiry, this holder reports itself as a middle item for every message,
     * matching the equal margins above.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected void bindContentView() {
        // Read now so the click listener sends to this message's session and removes this message,
        // even when the holder is bound to another one before the send answers.
        String sessionId = message.getSessionId();
        IMMessage localMessage = message;
        InquiryLocalAttachment inquiryLocalAttachment = (InquiryLocalAttachment) message.getAttachment();
        QuoteToInquiryInfo inquiry = inquiryLocalAttachment.getValue();
        // No null check on the user: InquiryLocalAttachment only parses when data holds a "user"
        // object, and Gson turns that object into a non-null User.
        mNameView.setText(inquiry.getUser().getScreenName());
        String companyStr = TextUtils.isEmpty(inquiry.getUser().getCompany()) ? getString(R.string.order_empty_company) : inquiry.getUser().getCompany();
        mCompanyView.setText(companyStr);
        mPartNoView.setText(inquiry.getPartNo());
        mQuantityView.setText(String.valueOf(inquiry.getQuantity()));
        String priceStr = UIUtils.formatCurrency(inquiry.getCurrencyType(), inquiry.getPrice());
        mPriceView.setText(priceStr);
        // Seconds to milliseconds, as in MsgViewHolderInquiry: 1600000000 becomes 1600000000000.
        String createdStr = TimeUtils.millis2String(inquiry.getCreatedAt() * 1000);
        mCreatedAtView.setText(createdStr);
        // Each bind sets a new listener in place of the old one, so a click acts on the values
        // captured at the latest bind.
        mSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new attachment gets the sendable type code, not QuoteToInquiryInfoLocal.
                InquiryAttachment attachment = new InquiryAttachment(CustomAttachmentType.QuoteToInquiryInfo);
                // 通过JSON往返把本地附件的数据复制到新附件
                JSONObject jsonObject = JSON.parseObject(inquiryLocalAttachment.toJson(false));
                // toJson wraps the payload in the type/data envelope, so only the "data" part is
                // taken; the outer local type code is dropped.
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                attachment.fromJson(jsonObjectData);
                // The session type is always P2P, the content text is the quote_info string, and
                // sessionId is the one captured at bind time.
                final IMMessage newMessage = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, getString(R.string.quote_info), attachment);
                NIMClient.getService(MsgService.class).sendMessage(newMessage, true)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                // 第一步，删除本地消息表中的询价消息
                                NIMClient.getService(MsgService.class).deleteChattingHistory(localMessage);
                                // 第二步，将本地消息从消息列表中删除
                                getMsgAdapter().deleteItem(localMessage, true);
                                // 第三步，更新新消息的时间显示
                                List<IMMessage> messages = new ArrayList<>(1);
                                // A one-element list, because updateShowTimeItem takes a list of
                                // messages.
                                messages.add(newMessage);
                                getMsgAdapter().updateShowTimeItem(messages, false, true);
                                // 第四步，将新消息添加到消息列表末尾
                                getMsgAdapter().appendData(newMessage);
                            }

                            // On failure the local message and its card are kept, so sending can
                            // be retried from the same card.
                            @Override
                            public void onFailed(int code) {
                            }

                            @Override
                            public void onException(Throwable exception) {
                            }
                        });
            }
        });
    }

    private String getString(@StringRes int id) {
        return context.getString(id);
    }

    private int getColor(@ColorRes int id) {
        return context.getResources().getColor(id);
    }

    /**
     * The layout is shared with MsgViewHolderInquiry; the line view is not looked up here, so it
     * keeps whatever visibility the layout gives it.
     */
    @Override
    protected int getContentResId() {
        return R.layout.nim_custom_message;
    }
}
