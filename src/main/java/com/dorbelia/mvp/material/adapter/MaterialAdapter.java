/*
 * Binds each saved material to one item_material row through convert, which hands the work to
 * convertMaterial. The row shows the part number with the partNoPrefix text highlighted, the
 * quantity, and the price. The price is formatted with its currency, or left blank when the
 * material has no currency type. Taps on iv_operate are sent to the adapter's child-click
 * listener. setPartNoPrefix changes the highlight for rows bound after the call.
 */
package com.dorbelia.mvp.material.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.R;
import com.dorbelia.bean.Material;
import com.dorbelia.utils.UIUtils;

import java.util.List;

/**
 * 保存资料
 */
public class MaterialAdapter extends BaseQuickAdapter<Material, BaseViewHolder> {
    /**
     * Starts empty and changes only through setPartNoPrefix. The new prefix is read when a row is
     * bound, so rows already on screen keep their old highlight until they are bound again.
     */
    private String partNoPrefix = "";

    /**
     * The data list must hold only Material; any other item throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Material item) {
        convertMaterial(helper, item);
    }

    public MaterialAdapter(@Nullable List data) {
        super(R.layout.item_material, data);
    }

    protected void convertMaterial(BaseViewHolder helper, Material item) {
        helper.setText(R.id.tv_part_no, UIUtils.highlightKeyword(mContext, partNoPrefix, item.getPartNo()))
                .setText(R.id.tv_quantity, String.valueOf(item.getQuantity()))
                .addOnClickListener(R.id.iv_operate);
        // The blank text is set explicitly because rows are recycled. Without it, a material with
        // no currency would show the price left over from a previous row.
        if (item.getCurrencyType() != null){
            helper.setText(R.id.tv_price, UIUtils.formatCurrency(item.getCurrencyType(), item.getPrice()));
        } else {
            helper.setText(R.id.tv_price, "");
        }
    }

    public void setPartNoPrefix(String partNoPrefix) {
        this.partNoPrefix = partNoPrefix;
    }
}
