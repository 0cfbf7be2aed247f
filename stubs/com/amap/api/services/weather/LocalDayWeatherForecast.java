// Stand-in for the AMap search SDK, which is left out of the build: one day of a city's forecast,
// as WeatherSearch reads it from its data file.
package com.amap.api.services.weather;

public class LocalDayWeatherForecast {
    private final String dayWeather;
    private final String dayTemp;

    LocalDayWeatherForecast(String dayWeather, String dayTemp) {
        this.dayWeather = dayWeather;
        this.dayTemp = dayTemp;
    }

    /** The daytime weather in words, e.g. "小雨". */
    public String getDayWeather() {
        return dayWeather;
    }

    /** The daytime temperature in degrees Celsius, without the unit, e.g. "24". */
    public String getDayTemp() {
        return dayTemp;
    }
}
