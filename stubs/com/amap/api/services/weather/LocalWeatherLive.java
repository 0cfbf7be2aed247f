// Stand-in for the AMap search SDK, which is left out of the build: the live (current) weather of a
// city, as WeatherSearch reads it from its data file.
package com.amap.api.services.weather;

public class LocalWeatherLive {
    private final String weather;
    private final String temperature;

    LocalWeatherLive(String weather, String temperature) {
        this.weather = weather;
        this.temperature = temperature;
    }

    /** The weather in words, e.g. "多云". */
    public String getWeather() {
        return weather;
    }

    /** The temperature in degrees Celsius, without the unit, e.g. "18". */
    public String getTemperature() {
        return temperature;
    }
}
