/*
 * Shows each part number with the keyword highlighted through UIUtils.highlightKeyword and adds a
 * follow button to each row. setKeyword changes the keyword that later binds use.
 */
package com.dorbelia.mvp.market.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.R;
import com.dorbelia.bean.PartNo;
import com.dorbelia.utils.UIUtils;

import java.util.List;

/**
 * Description : 行情搜索Chip
 */
public class MarketSearchChipAdapter extends BaseQuickAdapter<PartNo, BaseViewHolder> {

    /**
     * Empty until setKeyword is called; rows use a new value only when they are rebound.
     */
    private String keyword = "";

    public MarketSearchChipAdapter(@Nullable List<PartNo> data) {
        super(R.layout.item_market_search_chip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartNo item) {
        bindPartNo(helper, item);
    }

    protected void bindPartNo(BaseViewHolder helper, PartNo partNo) {
        // The follow tap arrives as a child click for tv_follow, so the owner of this adapter
        // decides what following does.
        helper.setText(R.id.tv_part_no,
                UIUtils.highlightKeyword(
                        mContext,
                        keyword,
                        partNo.getPartNo()))
                .addOnClickListener(R.id.tv_follow);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
