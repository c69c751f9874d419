/*
 * Opens the order detail screen. Each static starter puts the order id into the intent, and the
 * title-bar base activity then hosts an OrderDetailFragment built from that id, with a white title
 * on a theme-coloured title bar and status bar.
 */
package com.dorbelia.mvp.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.githang.statusbar.StatusBarCompat;
import com.dorbelia.R;
import com.dorbelia.base.BaseTitleActivity;
import com.dorbelia.mvp.order.fragment.OrderDetailFragment;

public class OrderDetailActivity extends BaseTitleActivity {

  public static void start(Context context, int orderId) {
    Intent intent = new Intent(context, OrderDetailActivity.class);
    intent.putExtra("order_id", orderId);
    context.startActivity(intent);
  }



  /**
   * Same as start, except the caller's flags are added to the intent before it is sent.
   */
  public static void startWithFlags(Context context, int orderId, int flags) {
    Intent intent = new Intent(context, OrderDetailActivity.class);
    intent.addFlags(flags);
    intent.putExtra("order_id", orderId);
    context.startActivity(intent);
  }

  @Override protected String getTitleText() {
    return getString(R.string.order_detail);
  }

  @Override protected Fragment createFragment() {
    // The key must match the one written by start and startWithFlags; without that extra the
    // fragment gets order id 0.
    return OrderDetailFragment.newInstance(getIntent().getIntExtra("order_id", 0));
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    styleBackButton();
    hideTitleLine();
    setTitleTextColor(getResources().getColor(R.color.text_color_white));
    setTitleBarColor(getResources().getColor(R.color.colorAppTheme));
    StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorAppTheme));
  }
}
