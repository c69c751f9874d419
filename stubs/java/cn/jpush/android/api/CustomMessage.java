// Stand-in for JPush's CustomMessage: a pass-through message as delivered to the receiver.
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {
    public String extra;
}
