package com.smart.core.xwmcenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.smart.core.share.ShareTools;

/**
 * Sharing for the civilisation practice centre's news header (XWMNewsDetailHeaderView). It is the
 * app's ShareTools under the name that header uses: the six-argument Share_* calls are ShareTools'
 * own, and the share sheet is opened for a news item.
 */
public class XWMShareTools extends ShareTools {
    public XWMShareTools(Context context) {
        super(context);
    }

    /**
     * The share sheet for a news item of the centre (ShareTools' type 0).
     */
    public void showShareDialog(String title, String url, String imgUrl, String des, Bitmap bitmap, int id) {
        showShareDialog(title, url, imgUrl, des, bitmap, id, 0);
    }
}
