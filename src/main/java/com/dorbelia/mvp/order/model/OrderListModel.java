// The app's take-order list reply: one page under "order_list".
package com.dorbelia.mvp.order.model;

import com.google.gson.annotations.SerializedName;
import com.dorbelia.bean.Order;
import com.dorbelia.bean.Pagination;

import java.util.List;

/**
 * order_list wraps one page: call getOrderList() first, then getItems(); both can be null if the
 * reply omits them.
 */
public class OrderListModel {
    @SerializedName("order_list")
    private OrderList orderList;

    public OrderList getOrderList() {
        return orderList;
    }

    public static class OrderList {
        private List<Order> items;
        /**
         * Page number and has_next flag for this page of orders.
         */
        private Pagination pagination;

        public List<Order> getItems() {
            return items;
        }

        public Pagination getPagination() {
            return pagination;
        }
    }
}
