/*
 * Opens the order list screen: the title-bar base activity shows the take-orders title and hosts a
 * new OrderListFragment, which does its own loading; start passes no extras.
 */
package com.dorbelia.mvp.order.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.order.fragment.OrderListFragment;

public class OrderListActivity extends BaseTitleActivity {

  public static void start(Context context) {
    Intent intent = new Intent(context, OrderListActivity.class);
    context.startActivity(intent);
  }

  @Override protected String getTitleText() {
    return getString(R.string.take_orders);
  }

  @Override protected Fragment createFragment() {
    return OrderListFragment.newInstance();
  }
}
