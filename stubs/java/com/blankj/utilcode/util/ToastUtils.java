// Stand-in for AndroidUtilCode's ToastUtils: short toasts in the set colours and position, one at a time, on the main thread.
package com.blankj.utilcode.util;

import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {
    private static final int COLOR_DEFAULT = 0xFEFFFFFF;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static int bgColor = COLOR_DEFAULT;
    private static int msgColor = COLOR_DEFAULT;
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;
    private static Toast toast;

    public static void setBgColor(int color) {
        bgColor = color;
    }

    public static void setMsgColor(int color) {
        msgColor = color;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    public static void showShort(final CharSequence text) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT);
                // When either colour is set, this stub swaps in its own TextView with fixed
                // padding, 14 sp text and 20 dp rounded corners; the library instead recolours the
                // toast's own view, tinting its background and setting the message text colour.
                if (bgColor != COLOR_DEFAULT || msgColor != COLOR_DEFAULT) {
                    TextView view = new TextView(Utils.getApp());
                    view.setText(text);
                    float dp = Utils.getApp().getResources().getDisplayMetrics().density;
                    view.setPadding((int) (16 * dp), (int) (8 * dp), (int) (16 * dp), (int) (8 * dp));
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    if (msgColor != COLOR_DEFAULT) {
                        view.setTextColor(msgColor);
                    }
                    if (bgColor != COLOR_DEFAULT) {
                        GradientDrawable background = new GradientDrawable();
                        background.setColor(bgColor);
                        background.setCornerRadius(20 * dp);
                        view.setBackground(background);
                    }
                    toast.setView(view);
                }
                if (gravity != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            HANDLER.post(show);
        }
    }
}
