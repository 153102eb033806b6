/*
 * Stand-in for the outside daily-forecast service the weather banner asks (GET
 * /data/2.5/forecast/daily?lat=..&lon=..): served beside the app server replacement. It works the
 * forecast out plainly from the place and the season: a mean temperature falling with latitude and
 * swinging with the time of year (opposite in the south), a day/night spread, and sky, pressure and
 * condition from that temperature. Temperatures are in kelvin, times in epoch seconds, as the app
 * reads them.
 */
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.Map;

public class WeatherService implements HttpHandler {

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getQuery();
        if (q != null)
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(kv.substring(0, i), kv.substring(i + 1));
            }
        byte[] out;
        int status = 200;
        try {
            // Only lat and lon are read from the query; any other parameter, such as units or cnt,
            // is ignored. The reply therefore always holds seven days in kelvin, where the real
            // forecast service changes the units and the number of days to match those parameters.
            out = forecast(Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lon")), LocalDate.now(ZoneOffset.UTC)).toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 400;
            out = ("{\"cod\":400,\"message\":\"lat and lon needed\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    static JsonObject forecast(double lat, double lon, LocalDate from) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < 7; i++) {
            LocalDate d = from.plusDays(i);
            double season = Math.cos(2 * Math.PI * (d.getDayOfYear() - 200) / 365.0) * Math.signum(lat);
            double mean = 28 - 0.45 * Math.abs(lat) + 0.25 * Math.abs(lat) * season;
            JsonObject temp = new JsonObject();
            temp.addProperty("day", k(mean + 4));
            temp.addProperty("min", k(mean - 5));
            temp.addProperty("max", k(mean + 5));
            temp.addProperty("night", k(mean - 4));
            temp.addProperty("eve", k(mean + 1));
            temp.addProperty("morn", k(mean - 2));
            int id = mean < 0 ? 600 : mean < 12 ? 803 : mean < 22 ? 801 : 800;
            JsonObject w = new JsonObject();
            w.addProperty("id", id);
            w.addProperty("main", id == 600 ? "Snow" : id == 800 ? "Clear" : "Clouds");
            w.addProperty("description", id == 600 ? "snow" : id == 800 ? "clear sky" : id == 801 ? "few clouds" : "broken clouds");
            w.addProperty("icon", (id == 600 ? "13" : id == 800 ? "01" : id == 801 ? "02" : "04") + "d");
            JsonArray weather = new JsonArray();
            weather.add(w);
            JsonObject day = new JsonObject();
            day.addProperty("dt", d.atStartOfDay(ZoneOffset.UTC).toEpochSecond() + 12 * 3600);
            day.add("temp", temp);
            day.addProperty("pressure", (int) Math.round(1013 - 0.12 * (mean - 15)));
            day.add("weather", weather);
            list.add(day);
        }
        JsonObject city = new JsonObject();
        city.addProperty("name", String.format(java.util.Locale.US, "%.2f,%.2f", lat, lon));
        JsonObject r = new JsonObject();
        r.addProperty("cod", 200);
        r.add("city", city);
        r.addProperty("cnt", list.size());
        r.add("list", list);
        return r;
    }

    private static double k(double celsius) {
        return Math.round((celsius + 273.15) * 100) / 100.0;
    }
}
