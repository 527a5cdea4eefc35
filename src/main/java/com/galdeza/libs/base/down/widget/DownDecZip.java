/*
 * Extracts every file entry of a zip under destDir, deletes the zip, then reports the result. Skin
 * packs are announced through NetSkinDownLoadStateObservable. Other packs are parsed from json
 * with Gson and handed to InstanListener.onDownGifSuccess. An IOException during extraction
 * propagates before the zip is deleted or anyone is told.
 */
package com.galdeza.libs.base.down.widget;

import android.content.Context;

import com.galdeza.libs.base.down.info.DownFileInfo;
import com.galdeza.libs.base.down.info.GifPacketModule;
import com.galdeza.libs.base.down.obser.NetSkinDownLoadStateObservable;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a downloaded pack into destDir. A skin pack ("tubiao") is announced through
 * NetSkinDownLoadStateObservable; an expression pack is read from name/name.json (name taken from
 * the URL) and handed to the listener.
 */
public class DownDecZip {

    public static void upZipFile(File zip, String destDir, String url, Context context, InstanListener listener, String type) throws IOException {
        // The canonical base gets a trailing separator, so a sibling folder whose name merely
        // starts with destDir's name fails the prefix check below.
        String base = new File(destDir).getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            byte[] buf = new byte[4096];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(destDir, entry.getName());
                // Directories are created through the parent mkdirs below. Entries whose resolved
                // path leaves destDir, such as names containing ../, are skipped.
                if (entry.isDirectory() || !out.getCanonicalPath().startsWith(base)) {
                    continue;
                }
                out.getParentFile().mkdirs();
                try (InputStream is = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                }
            }
        }
        zip.delete();
        // Skin packs end here, and the listener is not called for them.
        if ("tubiao".equals(type)) {
            NetSkinDownLoadStateObservable.getInstance().updateDownLoadInfo(new NetSkinDownLoadStateObservable.DownLoadInfo(true, destDir));
            return;
        }
        // The pack name is the URL's last path segment without its extension: …/packs/abc.zip
        // gives abc.
        String name = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        // destDir is concatenated without a separator, so it must end with one. The json is then
        // expected at destDir + abc/abc.json, and a missing file passes null to the listener.
        File json = new File(destDir + name + "/" + name + ".json");
        GifPacketModule module = null;
        if (json.exists()) {
            try (Reader reader = new InputStreamReader(new java.io.FileInputStream(json), "UTF-8")) {
                module = new Gson().fromJson(reader, GifPacketModule.class);
            }
        }
        if (listener != null) {
            listener.onDownGifSuccess(module);
        }
    }

    /**
     * Of these callbacks, only onDownGifSuccess is called in this class.
     */
    public interface InstanListener {
        void onDownSuccess(DownFileInfo info);

        void onFail(String type);

        void onDownProgress(DownFileInfo info);

        void onDownGifSuccess(GifPacketModule info);
    }
}
