// Server stand-in for the app's web hosts: static.example's pages and pictures, portal.example's page of a live stream
// and test.portal.example's account cancellation terms.
package com.galdeza.stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * static.example serves the files under web/ beside this class (h5/*.html, img/*.png), test.portal.example
 * the cancellation terms (web/cnLogoutApplication.html);
 * portal.example/live/{activityId} is the share page of a stream, made from its row in "lives".
 */
final class WebHost extends Area {
    private static final String LIVE = "/live/";

    WebHost(Store store) {
        super(store);
    }

    @Override
    public Answer handle(Request r) {
        if (r.path.startsWith(LIVE)) {
            Map<String, Object> live = store.find("lives", "activityId", r.path.substring(LIVE.length()));
            if (live == null) return Answer.notFound(r);
            String name = Store.str(live, "activityName").replace("&", "&amp;").replace("<", "&lt;");
            String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                    + name + "</h1><img src=\"" + Store.str(live, "coverImgUrl") + "\"></body></html>\n";
            return new Answer(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = WebHost.class.getResourceAsStream("web" + r.path)) {
            if (in == null) return Answer.notFound(r);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new Answer(200, r.path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8", out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
