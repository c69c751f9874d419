/*
 * A dialog that sends a price quote for one order. onCreate fills the part number and default
 * quantity from the order's inquiry and registers onCheckedChanged on both radio groups. The
 * checked buttons set stockType and currencyType, which issuesQuote reads together with the text
 * fields. issuesQuote builds a request map and hands it to QuotePresenter. The presenter calls
 * back showProgress and hideProgress around the request, and showQuoteDialog on success, which
 * opens the success screen and closes the dialog.
 */
package com.dorbelia.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dorbelia.R;
import com.dorbelia.base.BaseActivity;
import com.dorbelia.base.BaseDialog;
import com.dorbelia.bean.Order;
import com.dorbelia.bean.Quote;
import com.dorbelia.mvp.quote.QuoteContract;
import com.dorbelia.mvp.quote.activity.QuoteSuccessActivity;
import com.dorbelia.mvp.quote.presenter.QuotePresenter;
import com.dorbelia.utils.RelevanceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Issues quote dialog.
 */

public class QuoteDialog extends BaseDialog implements RadioGroup.OnCheckedChangeListener,
        QuoteContract.QuoteDialogView {
    /**
     * QuoteDialog_ViewBinding looks up every one of these views by its own id; mIssuesQuote is the
     * send button, bound to tv_issues_quote.
     */
    @BindView(R.id.tv_part_no)
    TextView partNoView, mIssuesQuote;
    @BindView(R.id.rg_stock_type)
    RadioGroup stockTypeView, currencyTypeView;
    @BindView(R.id.et_quantity)
    EditText quantityView, priceView, notesView;

    // 1 = cash sale, 2 = futures
    private int stockType = 1;
    /**
     * Starts as CNY, the same value the default branch of onCheckedChanged restores.
     */
    private String currencyType = "CNY";
    private Order order;
    private Context context;
    private QuoteContract.QuotePresenter presenter;

    /**
     * The context must be a BaseActivity, because showProgress and hideProgress cast it; the
     * presenter is created here with this dialog as its view.
     */
    public QuoteDialog(@NonNull Context context, Order order) {
        super(context);
        this.context = context;
        this.order = order;
        presenter = new QuotePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_quote;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order must carry an inquiry, which supplies both the part number and the starting
        // quantity.
        partNoView.setText(String.format(context.getString(R.string.quote_part_no), order.getInquiry().getPartNo()));
        stockTypeView.setOnCheckedChangeListener(this);
        currencyTypeView.setOnCheckedChangeListener(this);
        quantityView.setText(String.valueOf(order.getInquiry().getQuantity()));
        RelevanceUtil.create().bind(mIssuesQuote, quantityView, priceView);
    }

    @OnClick(R.id.iv_close)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.tv_issues_quote)
    public void issuesQuote() {
        // The map goes to the presenter as is; order_id and stock_type are added before parsing,
        // and the whole map is dropped if parsing fails.
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order.getId());
        map.put("stock_type", stockType);
        // An empty field also throws here. For example, quantity "12" and price "3.5" become 12
        // and 3.5, while an empty price shows the toast and submits nothing.
        try {
            map.put("quantity", Integer.valueOf(quantityView.getText().toString()));
            map.put("currency_type", currencyType);
            map.put("price", Double.valueOf(priceView.getText().toString()));
        } catch (NumberFormatException e) {
            // A quantity past the int range, or a lone decimal point as the price, is no number.
            ToastUtils.showShort(context.getString(R.string.quote_number_wrong));
            return;
        }
        map.put("notes", notesView.getText().toString());
        presenter.submitQuote(map);
    }

    @Override
    public void showQuoteDialog(Quote quote) {
        // The success screen is started from the dialog's context before the dialog closes.
        QuoteSuccessActivity.start(context, quote);
        dismiss();
    }

    @Override
    public void showProgress(String text) {
        ((BaseActivity) context).showProgress(text);
    }

    @Override
    public void hideProgress() {
        ((BaseActivity) context).hideProgress();
    }

    /**
     * Both radio groups share this listener, so each checked id sets only its own field. Any other
     * id, such as -1 when a group is cleared, resets both stockType and currencyType to 1 and CNY.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        switch (checkId) {
            case R.id.rb_stock_type_cash_sale:
                stockType = 1;
                break;
            case R.id.rb_stock_type_futures:
                stockType = 2;
                break;
            case R.id.rb_currency_usd:
                currencyType = "USD";
                break;
            case R.id.rb_currency_cny:
                currencyType = "CNY";
                break;
            default:
                stockType = 1;
                currencyType = "CNY";
                break;
        }
    }
}
