/*
 * Shows each part number in a row with the current search keyword passed through
 * UIUtils.highlightKeyword; setKeyword changes the keyword used by later binds.
 */
package com.dorbelia.mvp.market.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.R;
import com.dorbelia.bean.PartNo;
import com.dorbelia.utils.UIUtils;

import java.util.List;

public class MarketChipDataAdapter extends BaseQuickAdapter<PartNo, BaseViewHolder> {

    /**
     * Starts empty so binds before any setKeyword pass an empty keyword rather than null. Existing
     * rows pick up a new keyword only when rebound.
     */
    private String keyword = "";

    public MarketChipDataAdapter(@Nullable List<PartNo> data) {
        super(R.layout.item_market_data_chip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartNo item) {
        bindPartNo(helper, item);
    }

    protected void bindPartNo(BaseViewHolder helper, PartNo partNo) {
        helper.setText(R.id.tv_part_no,
                UIUtils.highlightKeyword(
                        mContext,
                        keyword,
                        partNo.getPartNo()));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
