/*
 * Binds each Order to one row of item_order_layout. convert hands every row to convertOrder, which
 * loads the inquiry user's avatar, fills the text fields with placeholders for empty values, and
 * registers the avatar and quote button as child click targets for the hosting list to handle. The
 * price, the quoted mark and the quote button switch between two styles depending on whether the
 * order has been quoted.
 */
package com.dorbelia.mvp.order.adapter;

import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.bean.Order;
import com.dorbelia.utils.UIUtils;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

  /**
   * The row layout is fixed here; data may be null and supplied later, as OrderListFragment does
   * with setNewData.
   */
  public OrderAdapter(@Nullable List<Order> data) {
    super(R.layout.item_order_layout, data);
  }

  @Override protected void convert(BaseViewHolder helper, Order order) {
      convertOrder(helper, order);

  }

  /**
   * Protected, so a subclass can override the row binding while convert keeps calling it.
   */
  protected void convertOrder(BaseViewHolder holder, Order order) {

    Glide.with(mContext).load(order.getInquiry().getUser().getAvatar())
        .apply(MPApplication.requestOptions).into((ImageView) holder.getView(R.id.iv_avatar));

    // Company, brand, package and notes fall back to placeholder strings when empty. createdAt is
    // multiplied by 1000L to get milliseconds, e.g. 1,500,000,000 becomes 1,500,000,000,000.
    holder.setText(R.id.tv_user_name, order.getInquiry().getUser().getScreenName())
          .setText(R.id.tv_company, TextUtils.isEmpty(order.getInquiry().getUser().getCompany()) ?
              getStringRes(R.string.order_empty_company) : order.getInquiry().getUser().getCompany())
          .setText(R.id.tv_part_no, order.getInquiry().getPartNo())
          .setText(R.id.tv_quantity, String.valueOf(order.getInquiry().getQuantity()))
          .setText(R.id.tv_brand, TextUtils.isEmpty(order.getInquiry().getBrand()) ?
              getStringRes(R.string.order_empty_info) : order.getInquiry().getBrand())
          .setText(R.id.tv_package, TextUtils.isEmpty(order.getInquiry().getPackageX()) ?
              getStringRes(R.string.order_empty_info) : order.getInquiry().getPackageX())
          .setText(R.id.tv_notes, TextUtils.isEmpty(order.getInquiry().getNotes()) ?
              getStringRes(R.string.order_empty_info) : order.getInquiry().getNotes())
          .setText(R.id.tv_time,
              UIUtils.formatTime(order.getInquiry().getCreatedAt() * 1000L))
          .addOnClickListener(R.id.iv_avatar)
          .addOnClickListener(R.id.tv_quote);

      // Both branches set visibility, background, colour and text, because a recycled row may
      // still show the other state from its previous order.
      if (order.isQuoted()) {
        holder.setGone(R.id.iv_quoted, true)
              .setGone(R.id.tv_price, true);

        holder.setBackgroundRes(R.id.tv_quote, R.drawable.bg_logout_button)
            .setTextColor(R.id.tv_quote, getColorRes(R.color.text_color_theme))
            .setText(R.id.tv_quote, getStringRes(R.string.order_quote_again));

        // Formats the price from the last quotation's currency type and amount; this runs only
        // when isQuoted is true.
        holder.setText(R.id.tv_price, UIUtils
            .formatCurrency(order.getLastQuotation().getCurrencyType(), order.getLastQuotation().getPrice()));
      } else {
        holder.setGone(R.id.iv_quoted, false)
              .setGone(R.id.tv_price, false);

        holder.setBackgroundRes(R.id.tv_quote, R.drawable.bg_theme_button_rectangle)
              .setTextColor(R.id.tv_quote, getColorRes(R.color.text_color_white))
              .setText(R.id.tv_quote, getStringRes(R.string.order_quote));
      }
  }

  private String getStringRes(@StringRes int res) {
    return mContext.getString(res);
  }

  private int getColorRes(@ColorRes int res) {
    return mContext.getResources().getColor(res);
  }
}
