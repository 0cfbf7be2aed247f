// Stand-in for the unserved zhongjh AlbumCameraRecorder library: the album part of a pick
// (which types, the filters every chosen item must pass). The picking itself goes through the
// system's content chooser (see GlobalSetting.forResult / MultiMediaSetting.obtainResult).
package com.zhongjh.albumcamerarecorder.settings;

import com.zhongjh.albumcamerarecorder.album.filter.BaseFilter;

import gaode.zhongjh.com.common.enums.MimeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AlbumSetting {
    final boolean mimeTypeExact;
    Set<MimeType> mimeTypeSet;
    boolean countable;
    boolean originalEnable;
    int maxOriginalSize = Integer.MAX_VALUE;
    final List<BaseFilter> filters = new ArrayList<>();

    public AlbumSetting(boolean mimeTypeExact) {
        this.mimeTypeExact = mimeTypeExact;
    }

    public AlbumSetting mimeTypeSet(Set<MimeType> mimeTypes) {
        this.mimeTypeSet = mimeTypes;
        return this;
    }

    public AlbumSetting countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public AlbumSetting addFilter(BaseFilter filter) {
        filters.add(filter);
        return this;
    }

    public AlbumSetting originalEnable(boolean enable) {
        this.originalEnable = enable;
        return this;
    }

    /** The largest original size in MB. */
    public AlbumSetting maxOriginalSize(int size) {
        this.maxOriginalSize = size;
        return this;
    }
}
