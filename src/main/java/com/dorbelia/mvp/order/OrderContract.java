/*
 * Pairs one presenter interface with two views: the presenter loads the first page, further pages
 * or a single order, and reports back through the list view or the detail view callbacks.
 */
package com.dorbelia.mvp.order;

import com.dorbelia.bean.Order;
import com.dorbelia.mvp.BaseView;

import java.util.List;

public class OrderContract {

  public interface OrderPresenter {
    void loadOrders();

    void loadOrderDetail(int orderId);

    void loadMoreOrders();
  }

  public interface OrderView extends BaseView {
    void showOrders(List<Order> list);

    void showRefreshing(boolean isRefreshing);

    void appendOrders(List<Order> list);

    void showLoadMoreFail();

    void showLoadMoreEnd();
  }

  public interface OrderDetailView extends BaseView {

    void showOrder(Order order);

  }
}
