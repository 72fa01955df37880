package com.allavex.linkblock.common.helper;

import android.content.Context;
import android.graphics.Bitmap;

import com.allavex.linkblock.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享：好友(0)和朋友圈(1)
 */
public class WechatShareManager {

    public static final int WEIXIN_SHARE_TYPE_FRIEND = 0;
    public static final int WEIXIN_SHARE_TYPE_MOMENTS = 1;

    private static final int THUMB_SIZE = 150;

    private static WechatShareManager sInstance;

    private IWXAPI mWXApi;

    private WechatShareManager(Context context) {
        String appId = context.getString(R.string.wechat_app_id);
        mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        mWXApi.registerApp(appId);
    }

    public static synchronized WechatShareManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WechatShareManager(context);
        }
        return sInstance;
    }

    /**
     * An image message; the thumbnail is the picture scaled to 150 px wide.
     */
    public WXMediaMessage getShareContentPicture(Bitmap bitmap) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        int thumbHeight = bitmap.getHeight() * THUMB_SIZE / bitmap.getWidth();
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, thumbHeight, true));
        return msg;
    }

    public WXMediaMessage getShareContentText(String text) {
        WXMediaMessage msg = new WXMediaMessage(new WXTextObject(text));
        msg.description = text;
        return msg;
    }

    /**
     * shareType 0 sends to a friend (session), 1 to moments (timeline). Without the WeChat app
     * sendReq just returns false.
     */
    public void shareByWebchat(WXMediaMessage msg, int shareType) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = shareType == WEIXIN_SHARE_TYPE_MOMENTS ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }
}
