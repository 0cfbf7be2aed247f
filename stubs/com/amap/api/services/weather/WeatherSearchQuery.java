// Stand-in for the AMap search SDK, which is left out of the build: a weather query, the city name
// (e.g. "什邡市") and whether live weather or the forecast is wanted.
package com.amap.api.services.weather;

public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;
    public static final int WEATHER_TYPE_FORECAST = 2;

    final String city;
    final int type;

    public WeatherSearchQuery(String city, int type) {
        this.city = city;
        this.type = type;
    }
}
