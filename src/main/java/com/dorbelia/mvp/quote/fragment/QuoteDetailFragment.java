/*
 * Shows one quote next to the inquiry it answers, and lets the user open either party's profile,
 * dial the quoter, or start a chat with the quoter. initView reads the arguments from newInstance
 * and creates the presenter. initData then asks the presenter for the detail, which reports back
 * through showInquiry and showQuote. Those two fill the views and keep the inquiry and quote in
 * fields. The click handlers read only those two fields, so each does nothing until its data has
 * arrived.
 */
package com.dorbelia.mvp.quote.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Inquiry;
import com.dorbelia.bean.Quote;
import com.dorbelia.mvp.main.activity.UserDetailActivity;
import com.dorbelia.mvp.quote.QuoteContract;
import com.dorbelia.mvp.quote.presenter.QuoteDetailPresenter;
import com.dorbelia.nim.attachment.CustomAttachmentType;
import com.dorbelia.nim.attachment.InquiryLocalAttachment;
import com.dorbelia.utils.UIUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class QuoteDetailFragment extends BaseFragment implements QuoteContract.QuoteDetailView {

    @BindView(R.id.iv_user_avatar)
    ImageView mAvatarView;
    @BindView(R.id.tv_time)
    TextView mTimeView;
    @BindView(R.id.tv_part_no)
    TextView mPartNoView;
    @BindView(R.id.tv_brand)
    TextView mBrandView;
    @BindView(R.id.tv_package)
    TextView mPackageView;
    @BindView(R.id.tv_quantity)
    TextView mQuantityView;
    @BindView(R.id.tv_notes)
    TextView mNotesView;

    @BindView(R.id.tv_quote_company)
    TextView mQuoteCompanyView;
    @BindView(R.id.tv_quote_price)
    TextView mQuotePriceView;
    @BindView(R.id.tv_quote_time)
    TextView mQuoteTimeView;
    @BindView(R.id.tv_quote_type)
    TextView mQuoteTypeView;
    @BindView(R.id.tv_quote_quantity)
    TextView mQuoteQuantityView;
    @BindView(R.id.tv_quote_notes)
    TextView mQuoteNotesView;
    @BindView(R.id.iv_quote_avatar)
    ImageView mQuoteAvatarView;
    @BindView(R.id.tv_quote_name)
    TextView mQuoteNameView;
    @BindView(R.id.tv_quote_phone)
    TextView mQuotePhoneView;
    @BindView(R.id.ll_contact_layout)
    LinearLayout mContactLayout;

    /**
     * Read from the arguments in initView and passed unchanged to the presenter in initData; it
     * stays 0 when no arguments were set.
     */
    private int quoteId;
    private int from;
    /**
     * False hides the whole contact block in initListener; it stays false when there are no
     * arguments, so the block is hidden then.
     */
    private boolean showContact;

    /**
     * Set only by showInquiry and showQuote and null until then, which the click handlers check
     * before using them.
     */
    private Inquiry inquiry;
    private Quote quote;

    private QuoteContract.QuoteDetailPresenter presenter;

    /**
     * The keys written here must match the ones initView reads; a key renamed on one side only
     * leaves the field at 0 or false.
     */
    public static QuoteDetailFragment newInstance(int id, int from, boolean showContact) {
        Bundle args = new Bundle();
        args.putInt("quote_id", id);
        args.putInt("from", from);
        args.putBoolean("show_contact", showContact);
        QuoteDetailFragment fragment = new QuoteDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            quoteId = getArguments().getInt("quote_id");
            from = getArguments().getInt("from");
            showContact = getArguments().getBoolean("show_contact");
        }

        // Must run before initData, which calls this presenter.
        presenter = new QuoteDetailPresenter(this);
    }

    @Override
    protected void initListener() {
        // Only hides the block; nothing in this class shows it again.
        if (!showContact) {
            mContactLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        presenter.loadDetail(quoteId, from);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quote_detail;
    }

    @OnClick(R.id.tv_contact)
    public void contact() {
        // Nothing happens until showQuote and showInquiry have delivered a quote and its inquiry.
        if (quote == null || inquiry == null) {
            return;
        }

        // The inquiry id and package plus the quote's own fields are packed into one JSON object,
        // which the attachment takes in through fromJson below.
        InquiryLocalAttachment attachment = new InquiryLocalAttachment(CustomAttachmentType.QuoteToInquiryInfoLocal);

        JSONObject object = new JSONObject();
        object.put("inquiry_id", inquiry.getId());
        object.put("package", inquiry.getPackageX());
        object.put("quote_id", quote.getId());
        object.put("user", quote.getUser());
        object.put("quote_type", quote.getQuoteType());
        object.put("part_no", quote.getPartNo());
        object.put("quantity", quote.getQuantity());
        object.put("stock_type", quote.getStockType());
        object.put("price", quote.getPrice());
        object.put("currency_type", quote.getCurrencyType());
        object.put("notes", quote.getNotes());
        object.put("created_at", quote.getCreatedAt());

        // fromJson reads the object built above, so every put must come before this call.
        attachment.fromJson(object);

        // 构造本地IM消息并保存，会话对象为对应报价用户
        IMMessage message = MessageBuilder.createCustomMessage(quote.getUser().getId(),
                SessionTypeEnum.P2P, attachment);
        // The message is marked successful and only stored locally, not sent, so it appears in the
        // conversation with the quoter without a network send.
        message.setStatus(MsgStatusEnum.success);
        message.setContent("LocalMessage");
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);

        // Runs after the save, so the stored message is already in the local history when the chat
        // with the same account opens.
        NimUIKit.startP2PSession(getActivity(), quote.getUser().getId());
    }

    @Override
    public void showInquiry(Inquiry inquiry) {
        // A null inquiry is ignored and whatever was shown before stays on screen, as is one that
        // arrives after the screen was left and its views are gone.
        if (inquiry == null || mTimeView == null) {
            return;
        }

        // Kept for contact and goInquiryUserDetail.
        this.inquiry = inquiry;

        // Placeholder for brand, package and notes when they are empty; part number and quantity
        // get none.
        String emptyInfo = getActivity().getString(R.string.order_empty_info);

        // createdAt is treated as seconds and scaled to milliseconds, e.g. 1,500,000,000 becomes
        // 1,500,000,000,000; the long literal makes the product a long, so an int value cannot
        // overflow here.
        String time = UIUtils.formatTime(inquiry.getCreatedAt() * 1000L);
        String partNo = inquiry.getPartNo();
        String brand = TextUtils.isEmpty(inquiry.getBrand()) ? emptyInfo : inquiry.getBrand();
        String packageX = TextUtils.isEmpty(inquiry.getPackageX()) ? emptyInfo : inquiry.getPackageX();
        // A quantity of 0 shows as "0", not as the placeholder.
        String quantity = String.valueOf(inquiry.getQuantity());
        String notes = TextUtils.isEmpty(inquiry.getNotes()) ? emptyInfo : inquiry.getNotes();

        mTimeView.setText(time);
        mPartNoView.setText(partNo);
        mBrandView.setText(brand);
        mPackageView.setText(packageX);
        mQuantityView.setText(quantity);
        mNotesView.setText(notes);

        // user avatar
        Glide.with(this).load(inquiry.getUser().getAvatar()).into(mAvatarView);
    }

    @Override
    public void showQuote(Quote quote) {
        // Same guard as showInquiry: a null quote, or views already cleared by unbind.
        if (quote == null || mQuoteCompanyView == null) {
            return;
        }

        this.quote = quote;

        // Company and phone fall back to the same placeholder string, and the phone colour check
        // below relies on that.
        String company = TextUtils.isEmpty(quote.getUser().getCompany()) ? getString(R.string.mine_empty) :
                quote.getUser().getCompany();
        String price = UIUtils.formatCurrency(quote.getCurrencyType(), quote.getPrice());
        String time = UIUtils.formatTime(quote.getCreatedAt() * 1000L);
        // Stock type 1 maps to cash sale and 2 to futures; any other value, such as 0, shows the
        // type placeholder, which is greyed out below.
        String type;
        if (quote.getStockType() == 1) {
            type = getString(R.string.quote_stock_type_cash_sale);
        } else if (quote.getStockType() == 2) {
            type = getString(R.string.quote_stock_type_futures);
        } else {
            type = getString(R.string.type_empty);
        }
        String quantity = String.valueOf(quote.getQuantity());
        String notes = TextUtils.isEmpty(quote.getNotes()) ? getString(R.string.notes_empty) : quote.getNotes();
        String phone = TextUtils.isEmpty(quote.getUser().getPhoneNumber()) ? getString(R.string.mine_empty) : quote.getUser().getPhoneNumber();

        mQuoteCompanyView.setText(company);
        mQuotePriceView.setText(price);
        mQuoteTimeView.setText(time);
        mQuoteTypeView.setText(type);
        // Grey is chosen by comparing the shown text with the placeholder, so it follows whichever
        // branch set type.
        if (getString(R.string.type_empty).equals(type)) {
            mQuoteTypeView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_gray));
        }
        mQuoteQuantityView.setText(quantity);
        mQuoteNotesView.setText(notes);
        // Checks the raw notes rather than the shown text, so only a missing or empty note is
        // greyed.
        if (TextUtils.isEmpty(quote.getNotes())) {
            mQuoteNotesView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_gray));
        }
        mQuoteNameView.setText(quote.getUser().getScreenName());
        mQuotePhoneView.setText(phone);
        // Greyed only when the placeholder from the fallback above is shown.
        if (getString(R.string.mine_empty).equals(phone)) {
            mQuotePhoneView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_gray));
        }

        // user avatar
        Glide.with(this).load(quote.getUser().getAvatar())
                .apply(MPApplication.requestOptions)
                .into(mQuoteAvatarView);

    }

    /**
     * Opens the quoter's profile; does nothing until showQuote has run with a quote that has a
     * user.
     */
    @OnClick(R.id.iv_quote_avatar)
    public void goQuoteUserDetail() {
        if (quote == null || quote.getUser() == null) {
            return;
        }
        UserDetailActivity.start(getActivity(), quote.getUser().getId());
    }

    /**
     * Same for the inquirer, using the inquiry kept by showInquiry.
     */
    @OnClick(R.id.iv_user_avatar)
    public void goInquiryUserDetail() {
        if (inquiry == null || inquiry.getUser() == null) {
            return;
        }
        UserDetailActivity.start(getContext(), inquiry.getUser().getId());
    }

    @OnClick(R.id.tv_quote_phone)
    public void callPhone() {
        // The number is the quoter's, never the placeholder. ACTION_DIAL only opens the dialer with it
        // and places no call, so no call permission is needed.
        String phone = quote == null ? null : quote.getUser().getPhoneNumber();
        if (TextUtils.isEmpty(phone)) {
            // do nothing.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
}
