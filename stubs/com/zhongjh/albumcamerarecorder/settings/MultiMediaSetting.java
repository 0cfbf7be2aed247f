// Stand-in for the unserved zhongjh AlbumCameraRecorder library: the entry point of a pick.
// from(...).choose(types) gives the GlobalSetting whose forResult opens the system's content
// chooser; obtainResult reads the chosen Uris from the result Intent (one item or several) and
// keeps those of the types asked for that pass the album's filters, up to the number allowed.
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.zhongjh.albumcamerarecorder.album.filter.BaseFilter;

import gaode.zhongjh.com.common.enums.MimeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class MultiMediaSetting {
    /** The setting of the pick last started, whose limits and filters obtainResult applies. */
    static GlobalSetting current;

    private final Activity activity;
    private final Fragment fragment;

    private MultiMediaSetting(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static MultiMediaSetting from(Activity activity) {
        return new MultiMediaSetting(activity, null);
    }

    public static MultiMediaSetting from(Fragment fragment) {
        return new MultiMediaSetting(fragment.getActivity(), fragment);
    }

    public GlobalSetting choose(Set<MimeType> mimeTypes) {
        return new GlobalSetting(activity, fragment, mimeTypes);
    }

    /**
     * The library's album applies the filters and per-type limits while items are being chosen.
     * This stub applies them only after the pick. Items that fail are dropped without notice, and
     * the filter's cause goes to onOpenFail.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null && !uris.contains(uri)) {
                    uris.add(uri);
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        GlobalSetting setting = current;
        if (setting == null) {
            return uris;
        }
        Context context = setting.context();
        List<Uri> kept = new ArrayList<>();
        int images = 0, videos = 0, audios = 0;
        for (Uri uri : uris) {
            String type = context == null ? null : context.getContentResolver().getType(uri);
            if (type != null) {
                MimeType mimeType = find(type);
                if (mimeType != null && !setting.allows(mimeType)) {
                    continue;
                }
                if (type.startsWith("image/") && ++images > setting.maxImage) continue;
                if (type.startsWith("video/") && ++videos > setting.maxVideo) continue;
                if (type.startsWith("audio/") && ++audios > setting.maxAudio) continue;
            }
            if (!passesFilters(setting, context, uri)) {
                continue;
            }
            if (kept.size() >= setting.totalLeft()) {
                break;
            }
            kept.add(uri);
        }
        return kept;
    }

    private static MimeType find(String type) {
        for (MimeType mimeType : MimeType.values()) {
            if (mimeType.getMimeTypeName().equalsIgnoreCase(type)) {
                return mimeType;
            }
        }
        return null;
    }

    private static boolean passesFilters(GlobalSetting setting, Context context, Uri uri) {
        if (setting.albumSetting == null || context == null) {
            return true;
        }
        for (BaseFilter filter : setting.albumSetting.filters) {
            String cause = filter.filter(context, uri);
            if (cause != null) {
                if (setting.onMainListener != null) {
                    setting.onMainListener.onOpenFail(cause);
                }
                return false;
            }
        }
        return true;
    }
}
