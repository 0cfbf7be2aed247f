/*
 * Loads one image URL into a Bitmap on a worker thread and delivers it on the main thread.
 * doInBackground blocks on a Glide request, and onPostExecute stores the result and then picks the
 * listener callback.
 */
package com.smart.core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

/**
 * Fetches an image as a bitmap through Glide's cache in the background (for share thumbnails).
 * The result is kept (getBmp) and handed to the listener, if one was given.
 */
public class getImageCacheAsyncTask extends AsyncTask<String, Void, Bitmap> {
    private final Context context;
    private OnTaskListener listener;
    private Bitmap bmp;

    public getImageCacheAsyncTask(Context context) {
        this.context = context;
    }

    public getImageCacheAsyncTask(Context context, OnTaskListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // A null, empty or missing first argument returns null, so onPostExecute reports onFailed.
        if (params == null || params.length == 0 || params[0] == null || params[0].length() == 0) {
            return null;
        }
        try {
            // The application context keeps the request from being tied to an activity's
            // lifecycle. submit().get() blocks this worker thread until Glide delivers the bitmap
            // or throws, and any exception becomes a null result.
            return Glide.with(context.getApplicationContext()).asBitmap().load(params[0]).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // The result is stored before the callbacks run, so getBmp already returns it inside
        // onSuccess.
        this.bmp = bitmap;
        if (listener != null) {
            if (bitmap != null) {
                listener.onSuccess(bitmap);
            } else {
                listener.onFailed();
            }
        }
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }

    public interface OnTaskListener {
        void onSuccess(Bitmap bitmap);

        void onFailed();
    }
}
