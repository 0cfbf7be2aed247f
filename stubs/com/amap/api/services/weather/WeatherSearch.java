// Stand-in for the AMap search SDK, which is left out of the build; it stands in for AMap's weather
// server. searchWeatherAsyn() answers from one small data file, keyed by city name: the file named by
// the system property "amap.weather", else stubs/com/amap/api/services/weather/weather.json under the
// working directory. Each city holds "live" {weather, temperature} and "forecast", a list of days
// {dayWeather, dayTemp} from today. The answer reaches the listener on the main thread after the call
// returns, with code 1000 on success; a city the file lacks (or no query) gets code 1901 (invalid
// parameter) and a file that can't be read gets code 1802 (no answer from the server), each with an
// empty result.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class WeatherSearch {
    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private static final String DATA_PROPERTY = "amap.weather";
    private static final String DEFAULT_DATA_FILE = "stubs/com/amap/api/services/weather/weather.json";

    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_NO_ANSWER = 1802;
    private static final int CODE_INVALID_PARAMS = 1901;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    /** Throws when it is given no context (e.g. from a fragment that is no longer attached). */
    public WeatherSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("WeatherSearch needs a context");
        }
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery current = query;
        int code;
        JsonObject city = null;
        if (current == null || current.city == null) {
            code = CODE_INVALID_PARAMS;
        } else {
            try {
                JsonObject data = readData();
                JsonElement entry = data.get(current.city.trim());
                if (entry != null && entry.isJsonObject()) {
                    city = entry.getAsJsonObject();
                    code = CODE_SUCCESS;
                } else {
                    code = CODE_INVALID_PARAMS;
                }
            } catch (IOException | RuntimeException e) {
                code = CODE_NO_ANSWER;
            }
        }
        final int rCode = code;
        final boolean forecast = current != null && current.type == WeatherSearchQuery.WEATHER_TYPE_FORECAST;
        final LocalWeatherLiveResult liveResult = forecast ? null
                : new LocalWeatherLiveResult(city == null ? null : live(city));
        final LocalWeatherForecastResult forecastResult = forecast
                ? new LocalWeatherForecastResult(city == null ? null : forecast(city)) : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnWeatherSearchListener target = listener;
                if (target == null) {
                    return;
                }
                if (forecast) {
                    target.onWeatherForecastSearched(forecastResult, rCode);
                } else {
                    target.onWeatherLiveSearched(liveResult, rCode);
                }
            }
        });
    }

    private static JsonObject readData() throws IOException {
        String path = System.getProperty(DATA_PROPERTY);
        if (path == null || path.trim().isEmpty()) {
            path = DEFAULT_DATA_FILE;
        }
        try (Reader reader = Files.newBufferedReader(Paths.get(path.trim()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static LocalWeatherLive live(JsonObject city) {
        JsonObject live = city.getAsJsonObject("live");
        if (live == null) {
            return null;
        }
        return new LocalWeatherLive(text(live, "weather"), text(live, "temperature"));
    }

    private static LocalWeatherForecast forecast(JsonObject city) {
        JsonArray days = city.getAsJsonArray("forecast");
        if (days == null) {
            return null;
        }
        List<LocalDayWeatherForecast> list = new ArrayList<>();
        for (JsonElement day : days) {
            JsonObject d = day.getAsJsonObject();
            list.add(new LocalDayWeatherForecast(text(d, "dayWeather"), text(d, "dayTemp")));
        }
        return new LocalWeatherForecast(list);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
