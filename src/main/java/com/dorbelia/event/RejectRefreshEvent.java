package com.dorbelia.event;

/**
 * 黑名单变更后刷新事件
 */
public class RejectRefreshEvent {

    /**
     * The reject type of the changed blacklist (the "_t" sent with the change), passed through
     * unvalidated and possibly null.
     */
    public String rejectType;

    public RejectRefreshEvent(String rejectType) {
        this.rejectType = rejectType;
    }
}
