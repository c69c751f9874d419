/*
 * Renders each followed chip row with its part name, a price and change percentage picked from one
 * of three sources, and a status override, inside a swipe menu. bindChip picks the price pair and
 * hands it to bindPrices, then applies the status, so statuses 2 and 3 replace what bindPrices
 * wrote. The canLeftSwipe flag both enables the delete swipe and turns the no-price placeholder
 * from "0" into the analyzing text.
 */
package com.dorbelia.mvp.market.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.R;
import com.dorbelia.bean.Chip;
import com.dorbelia.widget.swipemenu.EasySwipeMenuLayout;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class MarketChipAdapter extends BaseQuickAdapter<Chip, BaseViewHolder> {

    /**
     * Read on each bind, so a change shows on a row only when that row is next bound.
     */
    private boolean canLeftSwipe = false;
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    private DecimalFormat percentFormat = new DecimalFormat("0.00%");

    public MarketChipAdapter(@Nullable List<Chip> data) {
        super(R.layout.item_market_follow_chip, data);
        // HALF_UP rounds ties away from zero instead of DecimalFormat's default half-even; the
        // percent pattern also multiplies by 100.
        priceFormat.setRoundingMode(RoundingMode.HALF_UP);
        percentFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
    }

    @Override
    protected void convert(BaseViewHolder helper, Chip item) {
        bindChip(helper, item);
    }

    protected void bindChip(BaseViewHolder helper, Chip chip) {
        // Row body and delete clicks arrive as child clicks at the adapter's listener.
        helper.setText(R.id.tv_part_no, chip.getProName())
                .addOnClickListener(R.id.item_content)
                .addOnClickListener(R.id.item_menu_delete);
        EasySwipeMenuLayout menuLayout = helper.getView(R.id.swipe_menu_layout);
        // 是否允许左滑
        menuLayout.setCanLeftSwipe(canLeftSwipe);
        // Price and change always come from the same source, tried as manual, RMB minimum, then
        // USD minimum; the first non-null price wins even if its change is null.
        if (chip.getManualPrice() != null) {
            // 是否有手动输入数据
            bindPrices(helper,
                    chip.getManualPrice(),
                    chip.getManualPriceUds());
        } else if (chip.getRmbMin() != null) {
            // 是否有人民币最小数据
            bindPrices(helper,
                    chip.getRmbMin(),
                    chip.getRmbMinUds());
        } else if (chip.getUsdMin() != null) {
            // 是否有美元最小数据
            bindPrices(helper,
                    chip.getUsdMin(),
                    chip.getUsdMinUds());
        } else {
            // 无价格数据
            bindPrices(helper, null, null);
        }
        // 型号状态
        if (chip.getStatus() == 2) {
            // The status is applied after the prices so it can overwrite them. Status 2 shows the
            // wrong icon (true means visible in this helper) with red wrong-number text and a
            // neutral 0%.
            helper.setGone(R.id.iv_partno_wrong, true)
                    .setText(R.id.tv_latest_price, mContext.getString(R.string.market_part_no_wrong))
                    .setTextColor(R.id.tv_latest_price,
                            ContextCompat.getColor(mContext, R.color.text_color_red))
                    .setText(R.id.tv_min_uds, "0%")
                    .setBackgroundRes(R.id.tv_min_uds,
                            R.drawable.bg_uds_text_invariant);
        } else if (chip.getStatus() == 3) {
            // Status 3 keeps the icon hidden but likewise overwrites price and change, using the
            // incomplete text in orange.
            helper.setGone(R.id.iv_partno_wrong, false)
                    .setText(R.id.tv_latest_price, mContext.getString(R.string.market_part_no_incomplete))
                    .setTextColor(R.id.tv_latest_price,
                            ContextCompat.getColor(mContext, R.color.text_color_orange))
                    .setText(R.id.tv_min_uds, "0%")
                    .setBackgroundRes(R.id.tv_min_uds,
                            R.drawable.bg_uds_text_invariant);
        } else {
            // Other statuses hide the icon, since a recycled row may still show it.
            helper.setGone(R.id.iv_partno_wrong, false);
        }
    }

    /**
     * uds is a fraction, 0.05 meaning 5%. Null is tested before == 0 so unboxing never meets null.
     */
    private void bindPrices(BaseViewHolder holder, Double price, Double uds) {
        String defaultPrice = "0";
        // Without left swipe the placeholder is "0" in black; with it, the analyzing text in gray.
        if (canLeftSwipe) {
            defaultPrice = mContext.getString(R.string.market_latest_price_analyzing);
        }
        // 最小值
        if (price == null || price == 0) {
            holder.setText(R.id.tv_latest_price, defaultPrice);
            if ("0".equals(defaultPrice)) {
                holder.setTextColor(R.id.tv_latest_price,
                        ContextCompat.getColor(mContext, R.color.text_color_black));
            } else {
                holder.setTextColor(R.id.tv_latest_price,
                        ContextCompat.getColor(mContext, R.color.text_color_gray));
            }
        } else {
            // For example, 3.14159 shows as 3.14, in black to clear a reused row's gray
            // placeholder.
            holder.setText(R.id.tv_latest_price,
                    priceFormat.format(price))
                    .setTextColor(R.id.tv_latest_price,
                            ContextCompat.getColor(mContext, R.color.text_color_black));
        }
        // 涨跌幅度
        if (uds == null || uds == 0) {
            holder.setText(R.id.tv_min_uds, "0%")
                    .setBackgroundRes(R.id.tv_min_uds, R.drawable.bg_uds_text_invariant);
        } else {
            // A non-zero change recolours the price, orange for a rise and green for a drop,
            // overriding the colour set above, placeholder included.
            if (uds > 0) {
                // For example, 0.0523 gives +5.23%, while -0.031 keeps the format's minus as
                // -3.10%.
                holder.setText(R.id.tv_min_uds, "+" + percentFormat.format(uds))
                        .setBackgroundRes(R.id.tv_min_uds, R.drawable.bg_uds_text_rise)
                        .setTextColor(R.id.tv_latest_price,
                                ContextCompat.getColor(mContext, R.color.text_color_orange));
            } else {
                holder.setText(R.id.tv_min_uds, percentFormat.format(uds))
                        .setBackgroundRes(R.id.tv_min_uds, R.drawable.bg_uds_text_drop)
                        .setTextColor(R.id.tv_latest_price,
                                ContextCompat.getColor(mContext, R.color.text_color_green));
            }
        }
    }

}
