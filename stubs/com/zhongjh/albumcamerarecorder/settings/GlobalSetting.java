// Stand-in for the unserved zhongjh AlbumCameraRecorder library: the fluent settings of one pick.
// forResult starts the system's content chooser (ACTION_GET_CONTENT, several items when more than
// one may be chosen) from the activity or fragment given to MultiMediaSetting.from; the result
// arrives in the caller's onActivityResult and MultiMediaSetting.obtainResult reads it.
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhongjh.albumcamerarecorder.album.engine.ImageEngine;
import com.zhongjh.albumcamerarecorder.listener.OnMainListener;

import gaode.zhongjh.com.common.entity.SaveStrategy;
import gaode.zhongjh.com.common.enums.MimeType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class GlobalSetting {
    private final WeakReference<Activity> activity;
    private final WeakReference<Fragment> fragment;
    final Set<MimeType> mimeTypes;
    AlbumSetting albumSetting;
    CameraSetting cameraSetting;
    /**
     * In this stub the save strategy is kept but never read, since nothing is captured; the
     * library uses it to decide where camera and recorder files are stored.
     */
    SaveStrategy saveStrategy;
    /**
     * In this stub the image engine is stored but never called, because the system chooser draws
     * its own previews; the library's album loads its thumbnails and previews through it.
     */
    ImageEngine imageEngine;
    OnMainListener onMainListener;
    Integer maxSelectable;
    int maxImage = Integer.MAX_VALUE, maxVideo = Integer.MAX_VALUE, maxAudio = Integer.MAX_VALUE;

    GlobalSetting(Activity activity, Fragment fragment, Set<MimeType> mimeTypes) {
        this.activity = new WeakReference<>(activity);
        this.fragment = new WeakReference<>(fragment);
        this.mimeTypes = mimeTypes;
    }

    public GlobalSetting albumSetting(AlbumSetting albumSetting) {
        this.albumSetting = albumSetting;
        return this;
    }

    public GlobalSetting cameraSetting(CameraSetting cameraSetting) {
        this.cameraSetting = cameraSetting;
        return this;
    }

    public GlobalSetting allStrategy(SaveStrategy saveStrategy) {
        this.saveStrategy = saveStrategy;
        return this;
    }

    public GlobalSetting imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public GlobalSetting setOnMainListener(OnMainListener listener) {
        this.onMainListener = listener;
        return this;
    }

    /**
     * The limits per type are what is left: the maximum less the number already chosen. A null
     * maxSelectable means the sum of the three.
     */
    public GlobalSetting maxSelectablePerMediaType(Integer maxSelectable, int maxImageSelectable, int maxVideoSelectable,
                                                   int maxAudioSelectable, int alreadyImageCount, int alreadyVideoCount,
                                                   int alreadyAudioCount) {
        this.maxImage = Math.max(0, maxImageSelectable - alreadyImageCount);
        this.maxVideo = Math.max(0, maxVideoSelectable - alreadyVideoCount);
        this.maxAudio = Math.max(0, maxAudioSelectable - alreadyAudioCount);
        this.maxSelectable = maxSelectable;
        return this;
    }

    int totalLeft() {
        long sum = (long) maxImage + maxVideo + maxAudio;
        int total = (int) Math.min(Integer.MAX_VALUE, sum);
        return maxSelectable == null ? total : Math.min(maxSelectable, total);
    }

    boolean allows(MimeType type) {
        String name = type.getMimeTypeName();
        int left = name.startsWith("image/") ? maxImage : name.startsWith("video/") ? maxVideo : maxAudio;
        if (left <= 0) {
            return false;
        }
        boolean inAlbum = albumSetting != null && albumSetting.mimeTypeSet != null && albumSetting.mimeTypeSet.contains(type);
        boolean inCamera = cameraSetting != null && cameraSetting.mimeTypeSet != null && cameraSetting.mimeTypeSet.contains(type);
        boolean anySetting = (albumSetting != null && albumSetting.mimeTypeSet != null)
                || (cameraSetting != null && cameraSetting.mimeTypeSet != null);
        return mimeTypes.contains(type) && (!anySetting || inAlbum || inCamera);
    }

    Set<MimeType> allowedTypes() {
        Set<MimeType> allowed = EnumSet.noneOf(MimeType.class);
        for (MimeType type : MimeType.values()) {
            if (allows(type)) {
                allowed.add(type);
            }
        }
        return allowed;
    }

    public void forResult(int requestCode) {
        Set<MimeType> allowed = allowedTypes();
        if (allowed.isEmpty() || totalLeft() <= 0) {
            fail("已达到可选数量上限");
            return;
        }
        List<String> names = new ArrayList<>();
        for (MimeType type : allowed) {
            names.add(type.getMimeTypeName());
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(names.size() == 1 ? names.get(0) : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, names.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, totalLeft() > 1);
        MultiMediaSetting.current = this;
        try {
            Fragment f = fragment.get();
            Activity a = activity.get();
            if (f != null) {
                f.startActivityForResult(intent, requestCode);
            } else if (a != null) {
                a.startActivityForResult(intent, requestCode);
            } else {
                fail("页面已关闭");
            }
        } catch (ActivityNotFoundException e) {
            fail("没有可用的文件选择器: " + e.getMessage());
        }
    }

    android.content.Context context() {
        Fragment f = fragment.get();
        if (f != null && f.getContext() != null) {
            return f.getContext();
        }
        return activity.get();
    }

    private void fail(String message) {
        if (onMainListener != null) {
            onMainListener.onOpenFail(message);
        }
    }
}
