/*
 * Shows one order's inquiry details. initView reads the order id from the fragment arguments and
 * creates the presenter. initData then asks the presenter for that order, and the presenter
 * answers through showOrder, which stores the order and fills the bound views. The stored order
 * also gates both click actions, the quote dialog and the inquiry user's page, so neither does
 * anything until the detail has loaded.
 */
package com.dorbelia.mvp.order.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.base.BaseFragment;
import com.dorbelia.bean.Order;
import com.dorbelia.mvp.main.activity.UserDetailActivity;
import com.dorbelia.mvp.order.OrderContract;
import com.dorbelia.mvp.order.presenter.OrderPresenter;
import com.dorbelia.widget.QuoteDialog;

public class OrderDetailFragment extends BaseFragment implements OrderContract.OrderDetailView {

  @BindView(R.id.iv_avatar) ImageView mAvatarView;
  @BindView(R.id.tv_company) TextView mCompanyView;
  @BindView(R.id.tv_part_no) TextView mPartNoView;
  @BindView(R.id.tv_quantity) TextView mQuantityView;
  @BindView(R.id.tv_brand) TextView mBrandView;
  @BindView(R.id.tv_package) TextView mPackageView;
  @BindView(R.id.tv_time) TextView mTimeView;
  @BindView(R.id.tv_notes) TextView mNotesView;

  /**
   * initData relies on this being set in initView.
   */
  private OrderContract.OrderPresenter presenter;

  /**
   * Stays 0 when no arguments were set; it is passed unchanged to loadOrderDetail.
   */
  private int orderId;
  /**
   * Null until showOrder runs; both click handlers check it.
   */
  private Order order;

  public static OrderDetailFragment newInstance(int orderId) {
    Bundle arg = new Bundle();
    arg.putInt("order_id", orderId);
    OrderDetailFragment fragment = new OrderDetailFragment();
    fragment.setArguments(arg);
    return fragment;
  }

  @Override protected void initView() {

    // Arguments are null if the fragment was created without newInstance.
    if (getArguments() != null) {
      orderId = getArguments().getInt("order_id");
    }

    presenter = new OrderPresenter(this);
  }

  @Override protected void initListener() {

  }

  @Override protected void initData() {
    presenter.loadOrderDetail(orderId);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_order_detail;
  }

  @OnClick(R.id.tv_issues_quote)
  public void issuesQuote() {
    if (order != null) {
      QuoteDialog quoteDialog = new QuoteDialog(getActivity(), order);
      quoteDialog.show();
    }
  }

  @Override public void showOrder(Order order) {
    this.order = order;

    // The views are gone when the screen was left before the order arrived.
    if (mAvatarView != null) {
      showOrderInfo();
    }
  }

  /**
   * Runs only while the views are bound, as showOrder checks. The company is shown without a
   * placeholder, and empty notes use order_empty_notes rather than order_empty_info. createdAt
   * times 1000L gives the milliseconds that TimeUtils.millis2String expects.
   */
  private void showOrderInfo() {
    Glide.with(this).load(order.getInquiry().getUser().getAvatar())
        .apply(MPApplication.requestOptions).into(mAvatarView);

    mCompanyView.setText(order.getInquiry().getUser().getCompany());
    mPartNoView.setText(order.getInquiry().getPartNo());
    mQuantityView.setText(String.valueOf(order.getInquiry().getQuantity()));
    mBrandView.setText(
        TextUtils.isEmpty(order.getInquiry().getBrand()) ? getString(R.string.order_empty_info) :
            order.getInquiry().getBrand());
    mPackageView.setText(TextUtils.isEmpty(order.getInquiry().getPackageX()) ?
        getString(R.string.order_empty_info) : order.getInquiry().getPackageX());
    mTimeView.setText(TimeUtils.millis2String(order.getInquiry().getCreatedAt() * 1000L));
    mNotesView.setText(TextUtils.isEmpty(order.getInquiry().getNotes()) ? getString(R.string.order_empty_notes) :
        order.getInquiry().getNotes());
  }

  @OnClick(R.id.iv_avatar)
  public void goUserPage() {
    // The order is only known once the detail has been loaded
    if (order != null) {
      UserDetailActivity.start(getActivity(), order.getInquiry().getUser().getId());
    }
  }
}
