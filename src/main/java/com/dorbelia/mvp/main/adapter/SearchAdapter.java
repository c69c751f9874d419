/*
 * Lists search results as PartNo rows in item_search and highlights the current keyword inside
 * each part number through UIUtils.highlightKeyword. The keyword starts empty and setKeyword only
 * stores it. Rows already on screen show a new keyword only after they are bound again, for
 * example after notifyDataSetChanged.
 */
package com.dorbelia.mvp.main.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.R;
import com.dorbelia.bean.PartNo;
import com.dorbelia.utils.UIUtils;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter {
    private String keyword;

    public SearchAdapter(@Nullable List data) {
        super(R.layout.item_search, data);
        this.keyword = "";
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The adapter is raw-typed, so any item that is not a PartNo throws ClassCastException
        // here.
        PartNo partNo = (PartNo) o;
        bindPart(baseViewHolder, partNo);
    }

    protected void bindPart(BaseViewHolder baseViewHolder, PartNo partNo) {
        baseViewHolder.setText(R.id.tv_part_no, UIUtils.highlightKeyword(mContext, keyword, partNo.getPartNo()));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
