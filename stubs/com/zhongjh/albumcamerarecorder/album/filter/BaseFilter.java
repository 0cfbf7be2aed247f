// Stand-in for the unserved zhongjh AlbumCameraRecorder library: the base type of the album's
// selection filters (the app's GifSizeFilter extends it). A filter looks at one chosen item and
// returns null when it may be kept, or the reason it may not.
package com.zhongjh.albumcamerarecorder.album.filter;

import android.content.Context;
import android.net.Uri;

public abstract class BaseFilter {
    public abstract String filter(Context context, Uri uri);
}
