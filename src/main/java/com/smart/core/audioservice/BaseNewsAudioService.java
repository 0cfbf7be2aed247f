/*
 * Radio service whose clearAudioService hook sets the application's stored audio service to null.
 */
package com.smart.core.audioservice;

import com.smart.shifang.app.MyApplication;

import general.smart.uicompotent.radioservice.NativeRadioService;

public class BaseNewsAudioService extends NativeRadioService {
    private static final String serviceName = "com.smart.shifang.testAudioService.BaseNewsAudioService";
    @Override
    public void clearAudioService() {
        MyApplication.setAudioService(null);
    }
}
