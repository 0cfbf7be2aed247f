package com.smart.core.zxing.bean;

import java.io.Serializable;

/**
 * Settings of the scan screen, handed to CaptureActivity as the "zxingConfig" extra: whether a
 * finished scan beeps and whether it vibrates.
 */
public class ZxingConfig implements Serializable {
    private boolean isPlayBeep = true;
    private boolean isShake = true;

    public boolean isPlayBeep() {
        return isPlayBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        isPlayBeep = playBeep;
    }

    public boolean isShake() {
        return isShake;
    }

    public void setShake(boolean shake) {
        isShake = shake;
    }
}
