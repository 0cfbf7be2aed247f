// Stand-in for the AMap 3D map SDK, which is left out of the build (its map needs native code and the
// served jar lacks the privacy calls the app makes): a plain, empty View that can be inflated from a
// layout and takes the lifecycle calls the app makes. There is no map renderer here, so nothing is drawn.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The map's onCreate; with no renderer there is no map state to restore. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
