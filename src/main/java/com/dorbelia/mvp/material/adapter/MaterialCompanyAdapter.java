/*
 * Shows one company per item_company_list row, with its name and its material count. The adapter
 * uses the raw BaseQuickAdapter type, so convert casts every item to Company before convertCompany
 * fills the row.
 */
package com.dorbelia.mvp.material.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.R;
import com.dorbelia.bean.Company;

import java.util.List;

/**
 * 我的资料-公司
 */

public class MaterialCompanyAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The data list has no element type, so any item that is not a Company fails here with a
        // ClassCastException.
        convertCompany(baseViewHolder, (Company) o);
    }

    public MaterialCompanyAdapter(@Nullable List data) {
        super(R.layout.item_company_list, data);
    }

    protected void convertCompany(BaseViewHolder helper, Company item) {
        helper.setText(R.id.tv_company_name, item.getName())
                .setText(R.id.tv_company_inventory, String.valueOf(item.getMaterialCount()));
    }
}
