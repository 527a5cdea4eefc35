// Stand-in for AMap search's PoiSearch (Amap's servers can't be had): searches the local place list (LocalPlaces) by keyword, city and bound, a page at a time.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    /** AMap's result code for a search that succeeded. */
    public static final int SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int resultCode);

        void onPoiItemSearched(PoiItem item, int resultCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        public Query(String query, String category) {
            this(query, category, null);
        }

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = Math.max(1, pageSize);
        }

        /** Pages are counted from 1. */
        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public boolean getCityLimit() {
            return cityLimit;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radius;
        }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Searches now and returns the page asked for. */
    public PoiResult searchPOI() {
        String keyword = query.getQueryString() == null ? "" : query.getQueryString().trim();
        String city = query.getCity() == null ? "" : query.getCity().trim();
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem item : LocalPlaces.all()) {
            if (!keyword.isEmpty() && !item.getTitle().contains(keyword) && !item.getSnippet().contains(keyword)) continue;
            if (!city.isEmpty() && bound == null && !city.equals(item.getCityCode()) && !item.getCityName().startsWith(city)) continue;
            if (bound != null) {
                double metres = bound.getCenter().distanceTo(item.getLatLonPoint());
                if (metres > bound.getRange()) continue;
                item.setDistance((int) Math.round(metres));
            }
            found.add(item);
        }
        if (bound != null) found.sort((a, b) -> Integer.compare(a.getDistance(), b.getDistance()));
        int size = query.getPageSize();
        int from = Math.max(0, (query.getPageNum() - 1) * size);
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
        return new PoiResult(query, page, (found.size() + size - 1) / size);
    }

    /** Searches and hands the page to the listener on the main thread. */
    public void searchPOIAsyn() {
        PoiResult result = searchPOI();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(result, SUCCESS);
        });
    }
}
