/*
 * Renders each Inquiry as an item_inquiry row with its quotation number, part number and quantity.
 * convert delegates to the protected bindInquiry so a subclass can change the binding. The numbers
 * go through String.valueOf so setText receives text rather than an int resource id.
 */
package com.dorbelia.mvp.inquiry.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.R;
import com.dorbelia.bean.Inquiry;

import java.util.List;

public class InquiryAdapter extends BaseQuickAdapter<Inquiry, BaseViewHolder> {

    public InquiryAdapter(@Nullable List<Inquiry> data) {
        super(R.layout.item_inquiry, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Inquiry item) {
        bindInquiry(holder, item);
    }

    protected void bindInquiry(BaseViewHolder holder, Inquiry item) {
        holder.setText(R.id.tv_quotation_number, String.valueOf(item.getQuotationNumber()))
                .setText(R.id.tv_part_no, item.getPartNo())
                .setText(R.id.tv_quantity, String.valueOf(item.getQuantity()));
    }

}
