/*
 * Event object pairing an order id with a quote, both filled in by the constructor.
 */
package com.dorbelia.event;

import com.dorbelia.bean.Quote;

/**
 * 订单状态更新事件
 */
public class OrderUpdateEvent {

    public int orderId;
    public Quote quote;

    public OrderUpdateEvent(int orderId, Quote quote) {
        this.orderId = orderId;
        this.quote = quote;
    }
}
