// Stand-in data for AMap's place services (Amap's servers can't be had): the place list in places.json beside this class, and the device's fixed position.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class LocalPlaces {
    private static JSONObject data;

    private LocalPlaces() {
    }

    /** The device's position: -Damap.location=lat,lng, else the file's "here". */
    public static LatLonPoint here() {
        String setting = System.getProperty("amap.location");
        try {
            if (setting != null && setting.contains(",")) {
                String[] parts = setting.split(",");
                return new LatLonPoint(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            }
            JSONObject here = data().getJSONObject("here");
            return new LatLonPoint(here.getDouble("lat"), here.getDouble("lng"));
        } catch (JSONException | NumberFormatException e) {
            throw new IllegalStateException("amap.location or places.json 'here' is not a position", e);
        }
    }

    /** Every place of the list, as new items. */
    public static List<PoiItem> all() {
        List<PoiItem> items = new ArrayList<>();
        try {
            JSONArray places = data().getJSONArray("places");
            for (int i = 0; i < places.length(); i++) {
                JSONObject p = places.getJSONObject(i);
                PoiItem item = new PoiItem(p.getString("id"), new LatLonPoint(p.getDouble("lat"), p.getDouble("lng")),
                        p.getString("title"), p.optString("snippet"));
                item.setProvinceName(p.optString("province"));
                item.setCityName(p.optString("city"));
                item.setCityCode(p.optString("citycode"));
                item.setAdName(p.optString("district"));
                items.add(item);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("places.json is not a place list", e);
        }
        return items;
    }

    private static synchronized JSONObject data() throws JSONException {
        if (data == null) {
            try (InputStream in = LocalPlaces.class.getResourceAsStream("places.json")) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) != -1; ) bytes.write(chunk, 0, n);
                data = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException("cannot read places.json", e);
            }
        }
        return data;
    }
}
