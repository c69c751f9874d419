/*
 * Shares a given bitmap to WeChat, either to a chat or to Moments, through the application's
 * WeChat API object, and then closes. Each share button builds an image message with a 150x150
 * JPEG thumbnail, tags it with a time-based transaction id, and sends it for the chosen scene.
 * Cancel only dismisses.
 */
package com.dorbelia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.dorbelia.MPApplication;
import com.dorbelia.R;
import com.dorbelia.base.BaseDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public class ShareDialog extends BaseDialog {

    private Bitmap bitmap;

    public ShareDialog(@NonNull Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @OnClick(R.id.tv_wechat_session)
    public void shareSession() {
        shareImage(SendMessageToWX.Req.WXSceneSession);
        dismiss();
    }

    @OnClick(R.id.tv_wechat_moments)
    public void shareMoments() {
        shareImage(SendMessageToWX.Req.WXSceneTimeline);
        dismiss();
    }

    @OnClick(R.id.tv_cancel_dialog)
    public void cancelShare() {
        dismiss();
    }

    /**
     * The thumbnail must be scaled before the source bitmap is recycled, since a recycled bitmap
     * cannot be read. After recycling, this dialog can share only once, which fits the dismiss
     * that follows each share.
     */
    private void shareImage(int type) {
        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        msg.thumbData = ImageUtils.bitmap2Bytes(thumb, Bitmap.CompressFormat.JPEG);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction("img");
        req.message = msg;
        req.scene = type;
        MPApplication.getWxApi().sendReq(req);
    }

    /**
     * Joins the type with the current time in milliseconds, for example "img" followed by the
     * digits. A null type gives the digits alone.
     */
    private String generateTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
