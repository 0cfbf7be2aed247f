package com.smart.core.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.smart.shifang.app.SmartContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * File helpers: sizes, deletion, media scanning, and turning a picked Uri into a readable file.
 */
public class FileUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /** Lets the media store know about a new file, so galleries show it. */
    public static void MediaScanner(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, null, null);
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        deleteRecursive(new File(path));
    }

    private static void deleteRecursive(File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        file.delete();
    }

    /** Deletes one file. */
    public static boolean removeFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /** Size of the app's private files (what the cache clean removes), e.g. "0M", "12.5K", "3.21M". */
    public static String getCacheSize() {
        long size = getSize(new File(SmartContent.APP_PRI_PATH));
        if (size == 0) {
            return "0M";
        }
        return formatFileSize(size);
    }

    /**
     * Size of a file or folder in the given unit: 1 bytes, 2 KB, 3 MB, 4 GB. 0 when it cannot be
     * read.
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        if (filePath == null) {
            return 0;
        }
        long size = getSize(new File(filePath));
        return formatFileSize(size, sizeType);
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    private static double formatFileSize(long size, int sizeType) {
        DecimalFormat df = new DecimalFormat("#.00");
        switch (sizeType) {
            case SIZETYPE_B:
                return Double.valueOf(df.format((double) size));
            case SIZETYPE_KB:
                return Double.valueOf(df.format((double) size / 1024));
            case SIZETYPE_MB:
                return Double.valueOf(df.format((double) size / 1048576));
            case SIZETYPE_GB:
                return Double.valueOf(df.format((double) size / 1073741824));
            default:
                return 0;
        }
    }

    private static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "M";
        }
        return df.format((double) size / 1073741824) + "G";
    }

    /**
     * A file for a picked Uri. A file Uri gives its file; a content Uri is copied into the app's
     * cache folder under its display name, since from Android Q content can only be read through
     * the resolver. Null when the content cannot be read.
     */
    public static File uriToFileApiQ(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name != null) {
            name = new File(name).getName();
        }
        if (name == null || name.length() == 0 || name.equals(".") || name.equals("..")) {
            name = System.currentTimeMillis() + "_" + Math.abs(uri.toString().hashCode());
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File out = new File(dir, name);
        InputStream in = null;
        OutputStream os = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (os != null) os.close();
            } catch (IOException ignored) {
            }
        }
    }
}
