// The app's choice of the way to pay a Q&A order.
package com.dorbelia.widget;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorbelia.R;
import com.dorbelia.mvp.qa.QAContract;
import com.dorbelia.utils.UIUtils;

/**
 * Shows the amount and the ways to pay; the one picked goes to presenter.pay(orderId, method)
 * ("wxpay" or "alipay"); the dialog closes itself on the pick (autoDismiss).
 */
public class PaymentDialog extends MaterialDialog {

    private static final String[] METHODS = {"wxpay", "alipay"};

    public PaymentDialog(Context context, final String orderId, double payment, final QAContract.QAPresenter presenter) {
        super(new MaterialDialog.Builder(context)
                .title(context.getString(R.string.pay_amount, UIUtils.formatCurrency(payment)))
                .items(context.getString(R.string.pay_wechat), context.getString(R.string.pay_alipay))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        presenter.pay(orderId, METHODS[position]);
                    }
                }));
    }
}
