// Server stand-in for the start and account jobs: cancelling an account (biz-api.example), the release APKs (download.example), share parameters (apiwjj.example).
package com.galdeza.stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Shares its hosts with the areas registered before it (a path this area does not know goes on to
 * the one of the request's host). A cancelled account's user and seller rows are gone;
 * download.example serves each release of table "versions" at its url's path, as an archive that
 * names the release; share parameters describe a shop, goods item or post of the state, with a
 * link to its page on static.example.
 */
final class StartArea extends Area {
    private static final String DOWNLOAD_HOST = "download.example";

    private static final String SHARE_PAGE = "http://static.example/h5/share.html";

    private final Map<String, Area> previous;

    StartArea(Store store, Map<String, Area> previous) {
        super(store);
        this.previous = previous;
        on("/Daren/common/cancellationAccount.action", this::cancel);
        on("/api/v1/getShareParams", r -> share(r.required("type"), r.required("id")));
        on("/api/v1/getIndexShareParams", r -> share("5", r.required("shop_id")));
    }

    @Override
    public Answer handle(Request request) {
        if (DOWNLOAD_HOST.equals(request.host)) return download(request);
        Answer answer = super.handle(request);
        Area next = previous.get(request.host);
        return answer.status == 404 && next != null ? next.handle(request) : answer;
    }

    /** Cancels the account of loginSid (a uid): the user and the user's seller rows are removed. */
    private Answer cancel(Request r) {
        if (!Sign.valid(store, r.query)) return Answer.account(UserCenter.BAD_SIGN, "签名错误", null);
        String uid = r.required("loginSid");
        if (uid == null) return UserCenter.missing("loginSid");
        Map<String, Object> user = store.find("users", "uid", uid);
        if (user == null) return Answer.account(UserCenter.MISSING, "账号不存在", null);
        synchronized (store) {
            store.table("users").remove(user);
            store.table("merchants").removeIf(row -> uid.equals(Store.str(row, "uid")));
        }
        return Answer.account(null);
    }

    /** What to share of an item: type "2" a goods item, "5" a shop's home page, "6" a post. */
    private Answer share(String type, String id) {
        if (type == null || id == null) return Answer.baseError(MainBackend.BAD_REQUEST, "缺少参数 type, id");
        Map<String, Object> item = "2".equals(type) ? store.find("goods", "id", id)
                : "5".equals(type) ? store.find("merchants", "id", id)
                : "6".equals(type) ? store.find("dynamics", "id", id) : null;
        if (item == null) return Answer.baseError(MainBackend.BAD_REQUEST, "分享内容不存在");
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("url", SHARE_PAGE + "?type=" + type + "&id=" + id);
        bean.put("share_title", Store.str(item, "title"));
        bean.put("share_desc", "2".equals(type) ? Store.str(item, "ads") : "5".equals(type) ? Store.str(item, "titles") : Store.str(item, "location"));
        Object image = "5".equals(type) ? item.get("logo") : "6".equals(type) ? item.get("img") : item.get("simg");
        if (image instanceof List) image = ((List<?>) image).isEmpty() ? "" : ((List<?>) image).get(0);
        bean.put("share_img", image == null ? "" : String.valueOf(image));
        bean.put("share_type", type);
        return Answer.base(bean);
    }

    private Answer download(Request r) {
        for (Map<String, Object> release : store.table("versions")) {
            String url = Store.str(release, "url");
            if (!url.isEmpty() && DOWNLOAD_HOST.equals(URI.create(url).getHost()) && r.path.equals(URI.create(url).getPath())) {
                // The body is only a zip holding the release row, so the app can download it but
                // cannot install it as it would a real release APK.
                Answer apk = new Answer(200, "application/vnd.android.package-archive", archive(release));
                apk.headers.put("Content-Disposition", "attachment; filename=\"" + r.path.substring(r.path.lastIndexOf('/') + 1) + "\"");
                return apk;
            }
        }
        return Answer.notFound(r);
    }

    /** A zip (the APK container) holding the release's row as release.json. */
    private static byte[] archive(Map<String, Object> release) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("release.json"));
            zip.write(Answer.GSON.toJson(release).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
