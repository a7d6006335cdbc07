/*
 * Stand-in for AMap's place search server (restapi.amap.com, /v3/place/text), which the map's POI
 * keyword search asks (stubs/java/com/amap/api/services): the places it knows are the seed's
 * printer groups, found by a keyword in their name or address, answered in AMap's REST shape
 * (status "1", pois with id, name, address and "longitude,latitude").
 */
package com.drabebex.yunprint.server;

import static com.drabebex.yunprint.server.PrintServer.map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class RoutesAMap {

    private RoutesAMap() {
    }

    static void install(PrintServer s) {
        s.route("GET", "/v3/place/text", false, c -> {
            String keyword = c.arg("keywords") == null ? "" : c.arg("keywords").trim();
            if (keyword.isEmpty()) return map("status", "0", "info", "INVALID_PARAMS", "infocode", "20000");
            List<Object> found = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("terminalGroups")) {
                JsonObject g = e.getAsJsonObject();
                String name = g.get("name").getAsString();
                String address = g.get("address").getAsString();
                if (!name.contains(keyword) && !address.contains(keyword)) continue;
                found.add(map("id", "B0" + g.get("_id").getAsString(), "name", name, "address", address,
                        "location", g.get("lng").getAsDouble() + "," + g.get("lat").getAsDouble()));
            }
            int offset = (int) c.num("offset", 20);
            int from = Math.min(found.size(), ((int) c.num("page", 1) - 1) * offset);
            return map("status", "1", "info", "OK", "infocode", "10000", "count", String.valueOf(found.size()),
                    "pois", found.subList(from, Math.min(found.size(), from + offset)));
        });
    }
}
