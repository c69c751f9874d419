// Stand-in for JPush's NotificationMessage: a tray notification as delivered to the receiver.
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String notificationContent;
    public String notificationExtras;
}
