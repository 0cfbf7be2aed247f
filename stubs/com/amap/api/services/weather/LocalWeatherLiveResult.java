// Stand-in for the AMap search SDK, which is left out of the build: the answer to a live-weather
// query; getLiveResult() is null when the search failed.
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    private final LocalWeatherLive live;

    LocalWeatherLiveResult(LocalWeatherLive live) {
        this.live = live;
    }

    public LocalWeatherLive getLiveResult() {
        return live;
    }
}
