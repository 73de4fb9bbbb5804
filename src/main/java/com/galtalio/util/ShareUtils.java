/*
 * Sends a link card to WeChat or to QQ. The WeChat path first loads the thumbnail with Glide at
 * 120 by 120 pixels and builds the request only after that load ends, whether it worked or not. It
 * sends through SplashActivity.mWxApi, which must be set up by then. Both QQ paths build the same
 * link bundle in pageParams, add the image under "imageUrl" (one string for QQ, a list for QQ
 * Zone) and hand it to a Tencent instance for QQ_APP_ID. The caller's listener hears the outcome.
 */
package com.galtalio.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galtalio.ui.SplashActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/** Shares a web page to WeChat (a chat or Moments), QQ or QQ Zone. */
public class ShareUtils {
    /** The app's id at QQ's open platform: a placeholder, no real account here. */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final int THUMB_SIZE = 120;

    /** toFriend: true shares to a chat, false to Moments. The thumbnail is fetched first; without it the page is shared plain. */
    public void shareWeChatToWeb(Activity activity, String url, String thumbUrl, String title, String description, boolean toFriend) {
        // The send runs in a Glide callback on the main thread, after this method has returned; a
        // failed load still shares the page, only without a picture.
        Glide.with(activity).asBitmap().load(thumbUrl).override(THUMB_SIZE, THUMB_SIZE)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap thumb, Transition<? super Bitmap> transition) {
                        sendToWeChat(url, thumb, title, description, toFriend);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        sendToWeChat(url, null, title, description, toFriend);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    private void sendToWeChat(String url, Bitmap thumb, String title, String description, boolean toFriend) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current milliseconds make the transaction tag differ from one share to the next.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends to a chat, WXSceneTimeline to Moments.
        req.scene = toFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        SplashActivity.mWxApi.sendReq(req);
    }

    public void qqShare(Activity activity, String url, String thumbUrl, String title, String summary, IUiListener listener) {
        Bundle params = pageParams(url, title, summary);
        params.putString("imageUrl", thumbUrl);
        Tencent.createInstance(QQ_APP_ID, activity).shareToQQ(activity, params, listener);
    }

    public void shareToQQzone(Activity activity, String url, String thumbUrl, String title, String summary, IUiListener listener) {
        Bundle params = pageParams(url, title, summary);
        ArrayList<String> images = new ArrayList<>();
        images.add(thumbUrl);
        // QQ Zone reads a list of image URLs under the same key; here it holds the one thumbnail.
        params.putStringArrayList("imageUrl", images);
        Tencent.createInstance(QQ_APP_ID, activity).shareToQzone(activity, params, listener);
    }

    /** A link with a title and summary: share type 1 (text and image) at QQ. */
    private Bundle pageParams(String url, String title, String summary) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        return params;
    }
}
