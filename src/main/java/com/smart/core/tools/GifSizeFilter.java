/*
 * filter returns null to accept a picked file or a message to reject it. Only GIFs are checked:
 * first the pixel size from the decoded header, then the byte size from the file descriptor.
 */
package com.smart.core.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import com.zhongjh.albumcamerarecorder.album.filter.BaseFilter;

import java.io.InputStream;

/**
 * Album filter for GIF pictures: a GIF must be at least minWidth x minHeight pixels and at most
 * maxSize bytes. Other files pass.
 */
public class GifSizeFilter extends BaseFilter {
    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.mMinWidth = minWidth;
        this.mMinHeight = minHeight;
        this.mMaxSize = maxSizeInBytes;
    }

    @Override
    public String filter(Context context, Uri uri) {
        // A file that is not a GIF returns null and so passes.
        if (uri == null || !isGif(context, uri)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, only the width and height are read; no pixel memory is
        // allocated.
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            // If the stream cannot be opened or read, the file is accepted.
            return null;
        }
        // BitmapFactory leaves outWidth and outHeight at -1 when it cannot decode, so such a GIF
        // fails this check.
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight) {
            return "GIF图片尺寸不能小于" + mMinWidth + "x" + mMinHeight;
        }
        // When the size cannot be read this is 0, or -1 from getStatSize, so the file passes.
        long size = size(resolver, uri);
        if (size > mMaxSize) {
            // Whole megabytes, by integer division: a limit of 5 × 1024 × 1024 bytes shows as 5M.
            return "GIF图片不能超过" + (mMaxSize / (1024 * 1024)) + "M";
        }
        return null;
    }

    private static boolean isGif(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        // With no MIME type from the resolver, the Uri's file extension decides.
        if (type == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            return "gif".equalsIgnoreCase(ext);
        }
        return "image/gif".equalsIgnoreCase(type);
    }

    private static long size(ContentResolver resolver, Uri uri) {
        try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r")) {
            return pfd == null ? 0 : pfd.getStatSize();
        } catch (Exception e) {
            return 0;
        }
    }
}
