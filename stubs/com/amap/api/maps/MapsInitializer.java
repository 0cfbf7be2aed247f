// Stand-in for the AMap 3D map SDK, which is left out of the build (its map needs native code and the
// served jar lacks these privacy calls): the privacy-consent calls the app makes. There is no AMap
// server or SDK here to report consent to, so they only accept the values.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    private MapsInitializer() {
    }

    /** Reports whether the privacy notice exists and was shown. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    /** Reports whether the user agreed to the privacy notice. */
    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }
}
