// Stand-in for AMap's POI keyword search (com.amap.api.services.poisearch.PoiSearch, search jar),
// whose server (restapi.amap.com) can't be reached here. It asks the same REST route, /v3/place/text,
// on the host of the system property yunprint.api.url (the stand-in server, stubs/server), else on
// AMap's; searchPOIAsyn delivers the places or an error code (1000 is success) to the listener on
// the main thread, as the real search does.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Sends the keyword search over HTTP on its own thread and posts the result to the listener on the
 * main thread; the Context argument is ignored and the request carries no API key, whereas AMap's
 * search reads its key from the app's manifest through the context.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to search for: keyword, category, city; a page of the results. */
    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            PoiResult result = null;
            int code;
            try {
                JsonObject answer = get();
                code = "1".equals(answer.get("status").getAsString()) ? 1000 : 1900;
                if (code == 1000) result = result(answer);
            } catch (Exception e) {
                code = 1806; // http或socket连接失败
            }
            PoiResult delivered = result;
            int rCode = code;
            main.post(() -> {
                if (listener != null) listener.onPoiSearched(delivered, rCode);
            });
        }, "poi-search").start();
    }

    private JsonObject get() throws Exception {
        String base = System.getProperty("yunprint.api.url", "https://restapi.amap.com");
        String url = base + "/v3/place/text?output=json&keywords=" + URLEncoder.encode(query.query, "UTF-8")
                + "&types=" + URLEncoder.encode(query.category, "UTF-8") + "&city=" + URLEncoder.encode(query.city, "UTF-8")
                + "&citylimit=" + query.cityLimit + "&offset=" + query.pageSize + "&page=" + Math.max(1, query.pageNum);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    /** The answer's places; "location" is "longitude,latitude". */
    private PoiResult result(JsonObject answer) {
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (JsonElement e : answer.getAsJsonArray("pois")) {
            JsonObject poi = e.getAsJsonObject();
            String[] location = poi.get("location").getAsString().split(",");
            pois.add(new PoiItem(poi.get("id").getAsString(),
                    new LatLonPoint(Double.parseDouble(location[1]), Double.parseDouble(location[0])),
                    poi.get("name").getAsString(), poi.get("address").getAsString()));
        }
        return new PoiResult(query, pois);
    }
}
