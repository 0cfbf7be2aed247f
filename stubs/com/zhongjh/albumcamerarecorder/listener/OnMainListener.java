// Stand-in for the unserved zhongjh AlbumCameraRecorder library: the one-method listener told
// when the picker cannot be opened (GlobalSetting.setOnMainListener).
package com.zhongjh.albumcamerarecorder.listener;

public interface OnMainListener {
    void onOpenFail(String errorMessage);
}
