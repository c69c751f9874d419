/*
 * Binds each Vendor to an item_vendor grid cell, loading only its logo into the image view through
 * Glide. convert delegates to the protected convertVendor, so a subclass can change the binding by
 * overriding that one method.
 */
package com.dorbelia.mvp.vendor.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.R;
import com.dorbelia.bean.Vendor;

import java.util.List;

public class VendorAdapter extends BaseQuickAdapter<Vendor, BaseViewHolder> {

    public VendorAdapter(@Nullable List<Vendor> data) {
        super(R.layout.item_vendor, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Vendor item) {
        convertVendor(helper, item);
    }

    protected void convertVendor(BaseViewHolder helper, Vendor item) {
        Glide.with(mContext).load(item.getLogo()).into((ImageView) helper.getView(R.id.iv_vendor_logo));
    }

}
