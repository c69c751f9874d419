/*
 * Receives JPush callbacks and turns them into app actions. Custom messages carry JSON extras that
 * are parsed into a PushMessage; their type becomes a sticky EventBus event for screens to refresh
 * on. Notification arrival raises the launcher badge through BadgerUtil, and opening or dismissing
 * a notification lowers it. When a notification is opened, the same JSON parsing picks a detail
 * screen to show.
 */
package com.dorbelia.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.dorbelia.bean.PushMessage;
import com.dorbelia.event.FollowChipRefreshEvent;
import com.dorbelia.event.InquiryUpdateEvent;
import com.dorbelia.event.QuoteUpdateEvent;
import com.dorbelia.mvp.market.activity.MarketChipDetailActivity;
import com.dorbelia.mvp.order.activity.OrderDetailActivity;
import com.dorbelia.mvp.quote.activity.QuoteDetailActivity;
import com.dorbelia.utils.BadgerUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收极光推送的自定义消息和通知栏事件
 */
public class PushReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        // The base receiver is called first, then the payload is handled. Custom messages never
        // touch the badge.
        handleCustomMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        // Each arrived notification adds one to the badge, and it stays until the notification is
        // opened or dismissed.
        BadgerUtil.increment(context);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        // Navigation runs before the badge drops. BadgerUtil floors the count at zero, so opening
        // a notification after a reset leaves it at zero.
        handleNotificationMessage(context, message);
        BadgerUtil.decrement(context);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        super.onNotifyMessageDismiss(context, message);
        BadgerUtil.decrement(context);
    }

    /**
     * 处理透传消息
     */
    private void handleCustomMessage(Context context, CustomMessage customMessage) {
        String extras = customMessage.extra;
        // Null or empty extras skip parsing completely, so such messages do nothing.
        if (!TextUtils.isEmpty(extras)) {
            // The PushMessage type string picks the event. Types that match no branch post
            // nothing.
            PushMessage msg = new Gson().fromJson(extras, PushMessage.class);
            if ("new_quote".equals(msg.getType())) {            // 新报价

                // postSticky keeps the latest event of each class, so a subscriber that registers
                // later still receives it.
                EventBus.getDefault().postSticky(new QuoteUpdateEvent());

            }else if ("new_inquiry".equals(msg.getType())) {    // 新询价

                EventBus.getDefault().postSticky(new InquiryUpdateEvent());

            }else if ("chip_update".equals(msg.getType())) {   // 关注的品种有更新

                EventBus.getDefault().postSticky(new FollowChipRefreshEvent());

            }
        }
    }

    /**
     * 处理通知栏消息
     */
    private void handleNotificationMessage(Context context, NotificationMessage message){
        String extras = message.notificationExtras;
        if (!TextUtils.isEmpty(extras)) {
            PushMessage msg = new Gson().fromJson(extras, PushMessage.class);
            if ("quote_update".equals(msg.getType())){           // 去报价详情
                // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an
                // Activity, and Android requires the flag to start an activity from such a
                // context.
                QuoteDetailActivity.startWithFlags(context, msg.getQuote().getId(), 0, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if ("inquiry_update".equals(msg.getType())) { // 去询价/订单详情
                OrderDetailActivity.startWithFlags(context, msg.getOrder().getId(), Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if ("chip_update".equals(msg.getType())){   // 去行情/品种详情
                // The chip screen is keyed by its product name, not by an id.
                MarketChipDetailActivity.startWithFlags(context, msg.getChip().getProName(), Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {                                                                // 不明的通知，直接打开应用
                // Any other type just launches the app's own package.
                AppUtils.launchApp(context.getPackageName());
            }
        }
    }
}
