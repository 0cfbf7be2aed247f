// Stand-in for the unserved Baidu map SDK: a change of the map status, applied by BaiduMap.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    private final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }

    MapStatus apply(MapStatus current) {
        MapStatus.Builder builder = new MapStatus.Builder(current);
        if (status.target != null) {
            builder.target(status.target);
        }
        builder.zoom(status.zoom);
        return builder.build();
    }
}
