// Stand-in for JPush's JPushMessageReceiver: hands a delivered message to the app's overrides.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Takes an Intent with action cn.jpush.android.intent.RECEIVE_MESSAGE whose Serializable extra
 * "message" is a CustomMessage (to onMessage) or a NotificationMessage, which goes to the callback
 * named by the String extra "event": "arrived" (the default), "opened" or "dismissed".
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"cn.jpush.android.intent.RECEIVE_MESSAGE".equals(intent.getAction())) return;
        Object message = intent.getSerializableExtra("message");
        if (message instanceof CustomMessage) {
            onMessage(context, (CustomMessage) message);
        } else if (message instanceof NotificationMessage) {
            NotificationMessage notification = (NotificationMessage) message;
            String event = intent.getStringExtra("event");
            if ("opened".equals(event)) onNotifyMessageOpened(context, notification);
            else if ("dismissed".equals(event)) onNotifyMessageDismiss(context, notification);
            else onNotifyMessageArrived(context, notification);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }
}
