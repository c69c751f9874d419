package com.dorbelia.event;

/**
 * 回退后刷新事件
 */
public class RejectRefreshEvent {

    /**
     * Reason text for the rollback, passed through unvalidated and possibly null.
     */
    public String reason;

    public RejectRefreshEvent(String reason) {
        this.reason = reason;
    }
}
