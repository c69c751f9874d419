// The app's JPush extras bean: the message type plus the object it is about.
package com.dorbelia.bean;

public class PushMessage {
    private String type;
    private Quote quote;
    private Order order;
    private Chip chip;

    public String getType() { return type; }
    public Quote getQuote() { return quote; }
    public Order getOrder() { return order; }
    public Chip getChip() { return chip; }
}
