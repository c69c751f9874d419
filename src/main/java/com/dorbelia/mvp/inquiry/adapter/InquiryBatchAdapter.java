/*
 * Adapter for editable batch rows. Each row shows an Inquiry's part number and quantity in
 * EditTexts, with a clickable menu. Edits are reported through OnItemEditTextChangedListener with
 * the row's current position so the owner can update its list. Watchers are attached once per
 * holder, and setListener must be called before any text changes, because the watchers call the
 * listener directly.
 */
package com.dorbelia.mvp.inquiry.adapter;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.R;
import com.dorbelia.bean.Inquiry;

import java.util.List;

public class InquiryBatchAdapter extends BaseQuickAdapter<Inquiry, BaseViewHolder> {

    private OnItemEditTextChangedListener listener;

    /**
     * Receives the live Editable and the row's layout position at the moment the text changed.
     */
    public interface OnItemEditTextChangedListener {
        void onPartNoChanged(Editable editable, int position);

        void onQuantityChanged(Editable editable, int position);
    }

    public InquiryBatchAdapter(@Nullable List<Inquiry> data) {
        super(R.layout.item_batch_chip, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Inquiry item) {
        bindInquiry(holder, item);
    }

    public void setListener(OnItemEditTextChangedListener listener) {
        this.listener = listener;
    }

    protected void bindInquiry(final BaseViewHolder holder, Inquiry item) {
        // On a recycled holder the watchers are already attached, so these setText calls also
        // report the newly bound values back through the listener.
        holder.setText(R.id.et_part_no, item.getPartNo())
                .addOnClickListener(R.id.item_menu);
        // A quantity of zero or less shows an empty field, so 0 appears as "" and 5 appears as
        // "5".
        if (item.getQuantity() > 0) {
            holder.setText(R.id.et_quantity, String.valueOf(item.getQuantity()));
        } else {
            holder.setText(R.id.et_quantity, "");
        }

        EditText partNoView = holder.getView(R.id.et_part_no);
        // The watchers read the row's position when the text changes, so those added at the
        // holder's first bind serve it from then on: a recycled row gets no more.
        if (partNoView.getTag(R.id.et_part_no) != null) {
            return;
        }
        // The holder tag on the part-number view marks both watchers as attached; the quantity
        // view carries no tag of its own.
        partNoView.setTag(R.id.et_part_no, holder);
        partNoView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read when the text changes, not captured at bind, so it stays
                // right after the holder is rebound to another row.
                listener.onPartNoChanged(s, holder.getLayoutPosition());
            }
        });

        EditText quantityView = holder.getView(R.id.et_quantity);
        quantityView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onQuantityChanged(s, holder.getLayoutPosition());
            }
        });
    }

}
