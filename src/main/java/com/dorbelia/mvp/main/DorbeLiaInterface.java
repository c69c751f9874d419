/*
 * Exposes one method to JavaScript in a WebView: a non-empty contact id opens a one-to-one chat
 * session through NimUIKit, while a null or empty id shows a short customer-service error toast
 * instead.
 */
package com.dorbelia.mvp.main;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.dorbelia.R;
import com.netease.nim.uikit.api.NimUIKit;

public class DorbeLiaInterface {

    private Context context;

    public DorbeLiaInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void mixpoolContactHandler(String contactId) {
        if (!TextUtils.isEmpty(contactId)) {
            NimUIKit.startP2PSession(context, contactId);
        } else {
            ToastUtils.showShort(context.getString(R.string.error_customer_service));
        }
    }

}
