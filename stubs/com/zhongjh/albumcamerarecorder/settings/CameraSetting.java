// Stand-in for the unserved zhongjh AlbumCameraRecorder library: the camera part of a pick. There
// is no camera here; the types it names are added to those the content chooser may return.
package com.zhongjh.albumcamerarecorder.settings;

import gaode.zhongjh.com.common.enums.MimeType;

import java.util.Set;

public class CameraSetting {
    Set<MimeType> mimeTypeSet;

    public CameraSetting mimeTypeSet(Set<MimeType> mimeTypes) {
        this.mimeTypeSet = mimeTypes;
        return this;
    }
}
