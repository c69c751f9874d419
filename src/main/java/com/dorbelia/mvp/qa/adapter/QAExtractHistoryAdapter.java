/*
 * Lists cash-out records, each showing the amount with a leading minus sign, the creation time as
 * given, and a colored status label. bindCashOut maps the integer status onto three labels: 1 and
 * 2 get the review text, 3 and 5 the failure text, and 4 the success text. Any other code clears
 * the label.
 */
package com.dorbelia.mvp.qa.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.R;
import com.dorbelia.mvp.qa.model.QAExtractHistoryModel;

import java.util.List;

public class QAExtractHistoryAdapter extends BaseQuickAdapter<QAExtractHistoryModel.CashOut, BaseViewHolder> {

    public QAExtractHistoryAdapter(@Nullable List<QAExtractHistoryModel.CashOut> data) {
        super(R.layout.item_extract_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QAExtractHistoryModel.CashOut item) {
        bindCashOut(helper, item);
    }

    protected void bindCashOut(BaseViewHolder helper, QAExtractHistoryModel.CashOut item) {
        // The amount is appended to "-" as it comes, with no currency formatting applied here.
        helper.setText(R.id.tv_cash_out, "-" + item.getCashOut())
                .setText(R.id.tv_created_at, item.getCreatedAt());

        // For example, status 5 falls through to the same branch as 3, so it gets the failure
        // string and the color parsed from #D0021B.
        switch (item.getStatus()) {
            case 1:
            case 2:
                helper.setText(R.id.tv_extract_status, mContext.getString(R.string.qa_extract_status_review))
                        .setTextColor(R.id.tv_extract_status, Color.parseColor("#DFBA62"));
                break;

            case 3:
            case 5:
                helper.setText(R.id.tv_extract_status, mContext.getString(R.string.qa_extract_status_fail))
                        .setTextColor(R.id.tv_extract_status, Color.parseColor("#D0021B"));
                break;

            case 4:
                helper.setText(R.id.tv_extract_status, mContext.getString(R.string.qa_extract_status_success))
                        .setTextColor(R.id.tv_extract_status, Color.parseColor("#46C28C"));
                break;

            // The default branch blanks the text but leaves the text color alone, so a recycled
            // row keeps the color of the status it last showed.
            default:
                helper.setText(R.id.tv_extract_status, "");
        }
    }
}
