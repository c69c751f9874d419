/*
 * Binds each Vendor to an item_vendor_search row: it loads the logo through Glide and sets the
 * name and note texts. convert delegates to the protected convertVendor, as in the grid adapter,
 * so a subclass can replace the binding by overriding that method.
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

public class VendorSearchAdapter extends BaseQuickAdapter<Vendor, BaseViewHolder> {

    public VendorSearchAdapter(@Nullable List<Vendor> data) {
        super(R.layout.item_vendor_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Vendor item) {
        convertVendor(helper, item);
    }

    protected void convertVendor(BaseViewHolder helper, Vendor item) {
        Glide.with(mContext).load(item.getLogo()).into((ImageView) helper.getView(R.id.iv_vendor_logo));
        // setText returns the holder, which lets the two calls chain.
        helper.setText(R.id.tv_vendor_name, item.getName())
                .setText(R.id.tv_vendor_note, item.getNote());
    }

}
