/*
 * Shows one inquiry and the quotes made on it, loaded by the presenter using the id from the
 * fragment arguments. initData asks for the inquiry and for the first page of quotes. showInquiry,
 * showQuotes and appendQuotes fill the header and the list, and swipe-to-refresh and load-more ask
 * for quotes again. A quote's chat button stores a custom local message with that quote's data in
 * a one-to-one session, then opens the session.
 */
package com.dorbelia.mvp.inquiry.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Inquiry;
import com.dorbelia.bean.Quote;
import com.dorbelia.mvp.inquiry.InquiryContract;
import com.dorbelia.mvp.inquiry.presenter.InquiryDetailPresenter;
import com.dorbelia.mvp.main.activity.UserDetailActivity;
import com.dorbelia.mvp.quote.activity.QuoteDetailActivity;
import com.dorbelia.mvp.quote.adapter.QuotationAdapter;
import com.dorbelia.nim.attachment.CustomAttachmentType;
import com.dorbelia.nim.attachment.InquiryLocalAttachment;
import com.dorbelia.utils.UIUtils;
import com.dorbelia.widget.RecyclerViewDivider;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class InquiryDetailFragment extends BaseFragment implements InquiryContract.InquiryDetailView {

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

    @BindView(R.id.tv_quotation_number)
    TextView mQuotationNumView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_quote_users)
    RecyclerView mRecyclerView;

    /**
     * Stays 0 when no arguments were set.
     */
    private int inquiryId;

    /**
     * Null until showInquiry delivers it; goInquiryUserDetail and sendQuoteMessage both allow for
     * that.
     */
    private Inquiry inquiry;

    private QuotationAdapter quotationAdapter;

    private InquiryContract.InquiryDetailPresenter presenter;

    /**
     * The "inquiry_id" key must match the one initView reads.
     */
    public static InquiryDetailFragment newInstance(int inquiryId) {
        Bundle args = new Bundle();
        args.putInt("inquiry_id", inquiryId);
        InquiryDetailFragment fragment = new InquiryDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_inquiry_detail;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            inquiryId = getArguments().getInt("inquiry_id");
        }
        presenter = new InquiryDetailPresenter(this);
    }

    @Override
    protected void initListener() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRefreshLayout.setColorSchemeResources(R.color.colorAppTheme);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more use inquiryId, like initData, as the inquiry may not be loaded yet.
                presenter.loadQuotes(inquiryId);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Draws a one-pixel line in the divider color between rows, inset 8 at each end.
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(getActivity())
            .setOrientation(LinearLayoutManager.VERTICAL)
            .setType(0)
            .setPaddingStart(8.0F).setPaddingEnd(8.0F)
            .setColor(R.color.colorDivider)
            .setSize(TypedValue.COMPLEX_UNIT_PX, 1.0F)
            .build();
        mRecyclerView.addItemDecoration(divider);

        // Starts with no data until showQuotes supplies the first page.
        quotationAdapter = new QuotationAdapter(null);
        quotationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped quote's detail screen by the quote's id.
                QuoteDetailActivity.start(getActivity(), quotationAdapter.getItem(position).getId(), 2);
            }
        });
        quotationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_chat) {
                    sendQuoteMessage(quotationAdapter.getItem(position));
                } else if (view.getId() == R.id.iv_avatar) {
                    // The avatar on a quote row opens the profile of the user who quoted, not the
                    // inquirer.
                    UserDetailActivity.start(getActivity(), quotationAdapter.getItem(position).getUser().getId());
                }
            }
        });
        // Passing the list view lets the adapter fire this request when the list is scrolled to
        // its end.
        quotationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadMoreQuotes(inquiryId);
            }
        }, mRecyclerView);

        mRecyclerView.setAdapter(quotationAdapter);
    }

    private void bindInquiryInfo() {
        // The same placeholder stands in for a blank brand, package or notes. Quantity is always
        // shown as a number, 0 included.
        String emptyInfo = getActivity().getString(R.string.order_empty_info);
        String brand = TextUtils.isEmpty(inquiry.getBrand()) ? emptyInfo : inquiry.getBrand();
        String packageInfo = TextUtils.isEmpty(inquiry.getPackageX()) ? emptyInfo : inquiry
            .getPackageX();
        String quantity = String.valueOf(inquiry.getQuantity());
        String notes = !TextUtils.isEmpty(inquiry.getNotes()) ? inquiry.getNotes() : emptyInfo;
        String quotationNum = String.format(getActivity().getString(R.string
            .inquiry_detail_quotation_number), inquiry.getQuotationNumber());
        // Highlight the part of the text between the first and the last tab
        SpannableString quotationHint = new SpannableString(quotationNum);
        // For the text "X\t5\tY", the first tab is at 1 and the last at 3, so the span covers
        // index 2 up to 3, which is the "5".
        quotationHint.setSpan(new ForegroundColorSpan(getResources().getColor(R.color
            .text_color_theme)), quotationNum.indexOf("\t") + 1, quotationNum.lastIndexOf("\t"),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The 1000L makes the product a long, so a time of 1,500,000,000 seconds becomes
        // 1,500,000,000,000 ms without int overflow.
        mTimeView.setText(UIUtils.formatTime(inquiry.getCreatedAt() * 1000L));
        mPartNoView.setText(inquiry.getPartNo());
        mBrandView.setText(brand);
        mPackageView.setText(packageInfo);
        mQuantityView.setText(quantity);
        mNotesView.setText(notes);
        mQuotationNumView.setText(quotationHint);

        // Glide tied to this fragment stops the load when the fragment goes away.
        Glide.with(this).load(inquiry.getUser().getAvatar()).into(mAvatarView);
    }

    @Override
    protected void initData() {
        // The two requests are independent, and neither waits for the other.
        presenter.loadInquiry(inquiryId);
        presenter.loadQuotes(inquiryId);
    }

    @Override
    public void showInquiry(Inquiry inquiry) {
        this.inquiry = inquiry;
        // The views are gone when the screen was left before the inquiry arrived.
        if (mTimeView != null) {
            bindInquiryInfo();
        }
    }

    @Override
    public void showQuotes(List<Quote> quotes) {
        // Both the list and the adapter are set up in initListener, so a result that arrives
        // without them is ignored.
        if (quotationAdapter != null) {
            quotationAdapter.setNewData(quotes);
        }
    }

    @Override
    public void appendQuotes(List<Quote> quotes) {
        if (quotationAdapter != null) {
            quotationAdapter.addData(quotes);
            // Ends the loading state, so the next scroll to the end can ask for another page.
            quotationAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showRefreshing(boolean refresh) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(refresh);
        }
    }

    @Override
    public void showLoadMoreFail() {
        if (quotationAdapter != null) {
            quotationAdapter.loadMoreFail();
        }
    }

    @Override
    public void showLoadMoreEnd() {
        if (quotationAdapter != null) {
            // Marks that no further pages exist, so load-more stops asking.
            quotationAdapter.loadMoreEnd(true);
        }
    }

    @OnClick(R.id.iv_user_avatar)
    public void goInquiryUserDetail() {
        // A tap before the inquiry has loaded does nothing.
        if (inquiry != null && inquiry.getUser() != null) {
            UserDetailActivity.start(getContext(), inquiry.getUser().getId());
        }
    }

    // Saves the quote as a local message in the P2P session, then opens that session
    private void sendQuoteMessage(Quote quote) {
        if (quote == null) {
            return;
        }
        // The attachment is built from the JSON below through fromJson.
        InquiryLocalAttachment attachment = new InquiryLocalAttachment(CustomAttachmentType.QuoteToInquiryInfoLocal);

        JSONObject jsonObject = new JSONObject();
        // The package comes from the loaded inquiry, and is left out while it has not loaded.
        jsonObject.put("inquiry_id", inquiryId);
        jsonObject.put("package", inquiry == null ? null : inquiry.getPackageX());
        jsonObject.put("quote_id", quote.getId());
        jsonObject.put("user", quote.getUser());
        jsonObject.put("quote_type", quote.getQuoteType());
        jsonObject.put("part_no", quote.getPartNo());
        jsonObject.put("quantity", quote.getQuantity());
        jsonObject.put("stock_type", quote.getStockType());
        jsonObject.put("price", quote.getPrice());
        jsonObject.put("currency_type", quote.getCurrencyType());
        jsonObject.put("notes", quote.getNotes());
        jsonObject.put("created_at", quote.getCreatedAt());

        attachment.fromJson(jsonObject);
        // The session is keyed by the quoting user's id, the same id used to open the session
        // below.
        IMMessage message = MessageBuilder.createCustomMessage(quote.getUser().getId(), SessionTypeEnum
            .P2P, attachment);
        // Marked as already sent and stored in the local history only, so it appears in the chat
        // without going out as a message.
        message.setStatus(MsgStatusEnum.success);
        message.setContent("LocalMessage");
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);

        // Opened after the save, so the stored quote card is already in the session.
        NimUIKit.startP2PSession(getActivity(), quote.getUser().getId());
    }
}
