/*
 * Unpacks a downloaded zip archive into a local folder and then reports the result. upZipFile
 * writes each file entry under tmpPath, using isInsideDir and getRealFileName to keep entries
 * inside the folder and to build their paths. It then passes the archive to Contant.deleteFile.
 * For type "tubiao" it posts a completion event and stops. Otherwise it clears the user's folder
 * and calls getImgpage, which reads the pack's JSON descriptor and hands the parsed
 * GifPacketModule to the InstanListener.
 */
package com.galdeza.libs.emoj.widget;

import android.content.Context;

import com.galdeza.libs.base.down.Constant;
import com.galdeza.libs.base.down.info.GifPacketModule;
import com.galdeza.libs.base.down.obser.NetSkinDownLoadStateObservable;
import com.galdeza.libs.emoj.contant.Contant;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 下载和解码zip文件的
 */
public class DownLoadAndDecZip {
    /**
     * 解压到本地
     *
     * @param inFile
     * @param tmpPath
     * @param url
     */
    public static void upZipFile(File inFile, String tmpPath, String url, Context context, InstanListener instanListener, String type
    ) throws IOException {
        ZipEntry zipEntry = null;
        OutputStream os;
        InputStream is;
        //创建此压缩文件的目录
        File tmp = new File(tmpPath);
        // mkdir creates only the last path level, so the parent of tmpPath must already exist.
        if (!tmp.exists())
            tmp.mkdir();

        ZipFile zipFile = new ZipFile(inFile);
        Enumeration<?> e = zipFile.entries();

        int readedBytes;
        // One 1024-byte buffer is reused to copy every entry.
        byte[] buf = new byte[1024];

        while (e.hasMoreElements()) {
            zipEntry = (ZipEntry) e.nextElement();
            //如果此项是目录，则进行目录的新建
            if (zipEntry.isDirectory()) {
                // Directory entries only have their name converted and are then skipped;
                // getRealFileName creates any folders a file entry needs.
                String name = tmpPath + zipEntry.getName();
                name = new String(name.getBytes("8859_1"), "GB2312");
                File file = new File(name);
                continue;
            } else {
                //如果此项是文件，则建立新的文件
                String name = zipEntry.getName();
                // Entries that resolve outside tmpPath are skipped without being written.
                if (!isInsideDir(tmpPath, name)) {
                    continue;
                }
                // A file already on disk is kept as is, except for type "tubiao", where every
                // entry is written again over the old copy.
                if (getRealFileName(tmpPath, name).exists() && !"tubiao".equals(type)) {
                    continue;

                }

            }
            // getRealFileName runs again here and rebuilds the same converted path that the checks
            // above used.
            os = new BufferedOutputStream(new FileOutputStream(getRealFileName(tmpPath, zipEntry.getName())));
            is = new BufferedInputStream(zipFile.getInputStream(zipEntry));
            while ((readedBytes = is.read(buf, 0, 1024)) != -1)
                os.write(buf, 0, readedBytes);
            is.close();
            os.close();
        }
        // The ZipFile is closed before the archive is handed to Contant.deleteFile, so no open
        // handle remains on it.
        zipFile.close();
        Contant.deleteFile(inFile);
        // The "tubiao" path reports completion through the observable and returns early, so it
        // skips the user-folder cleanup and the listener.
        if ("tubiao".equals(type)) {
            NetSkinDownLoadStateObservable.getInstance().updateDownLoadInfo(new NetSkinDownLoadStateObservable.DownLoadInfo(true, tmpPath));
            return;
        }

        // Under rootLocalFilePath/userId, every entry whose name contains neither "section" nor
        // "skin_images" is deleted recursively before the listener is told.
        File file1 = new File(Constant.rootLocalFilePath(context) + "/" + new SPHelper(context, "strike_user").getString("userId"));
        if (file1.exists()) {
            File[] files = file1.listFiles();
            for (int j = 0; j < files.length; j++) {
                if (!files[j].getName().contains("section") && !files[j].getName().contains("skin_images")) {
                    deleteDir(files[j]);
                }
            }
        }

        getImgpage(tmpPath, url, context, instanListener);

    }

    /**
     * 解压图片处理接口返回值
     *
     * @param tmpPath
     * @param url
     * @param context
     * @param instanListener
     */
    private static void getImgpage(String tmpPath, String url, Context context, InstanListener instanListener) {
        // The archive's base name picks the descriptor: a url ending "/packs/abc.zip" gives "abc",
        // read from tmpPath + "abc/abc.json", so tmpPath must end with a separator.
        url = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        String json = getJson(tmpPath + url + "/" + url + ".json");
        GifPacketModule gifPacketModule = null;
        // An unreadable or blank descriptor leaves gifPacketModule null, and onSuccess still
        // receives that null.
        if (json != null && !json.trim().equals("")) {
            gifPacketModule = (GifPacketModule) NBSGsonInstrumentation.fromJson(new Gson(), json, GifPacketModule.class);
        }
        if (instanListener != null) {
            instanListener.onSuccess(gifPacketModule);
        }

    }

    public interface InstanListener {
        void onSuccess(GifPacketModule data);

        void onFail(int faile);
    }


    /**
     * Rejects any entry with a ".." segment, split on either slash, and then compares canonical
     * paths; building the path through getRealFileName already creates its parent folders.
     */
    private static boolean isInsideDir(String baseDir, String entryName) throws IOException {
        for (String part : entryName.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return false;
            }
        }
        String base = new File(baseDir).getCanonicalPath();
        String path = getRealFileName(baseDir, entryName).getCanonicalPath();
        // The separator is appended so that a base of "/d/x" accepts "/d/x/a.png" but rejects
        // "/d/xy/a.png".
        return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Joins the entry's "/"-separated segments onto baseDir, creates the parent folders, and
     * returns the File for the last segment, for example "a/b/c.png" becomes baseDir/a/b/c.png.
     */
    private static File getRealFileName(String baseDir, String absFileName) {
        String[] dirs = absFileName.split("/");
        File ret = new File(baseDir);
        if (dirs.length > 0) {
            for (int i = 0; i < dirs.length - 1; i++) {
                String name = dirs[i];
                try {
                    // Each segment's bytes are taken as ISO-8859-1 and decoded again as GB2312 to
                    // turn mis-decoded Chinese names back into readable text; if the charset is
                    // missing, the segment is kept as is.
                    name = new String(name.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ret = new File(ret, name);
            }
            if (!ret.exists())
                ret.mkdirs();
            //处理中文文件名乱码问题
            String d = dirs[dirs.length - 1];
            try {
                d = new String(d.getBytes("8859_1"), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, d);
        }
        return ret;
    }

    /**
     * 递归删除文件夹
     *
     * @param dir
     */
    private static boolean deleteDir(File dir) {
        // Deletes children depth first and then the path itself, returning the result of that last
        // delete; a path that doesn't exist counts as success.
        if (!dir.exists()) {//检查此路径名的文件是否存在
            return true;
        }
        if (dir.isDirectory()) {//判断是否是文件目录,是：返回true 否：返回false
            File[] files = dir.listFiles();//获取文件列表的路径
            if(files == null || files.length == 0) {
                dir.delete();
            }
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteDir(files[i]);
                }
            }
        }
        return dir.delete();//将文件（或文件目录）从磁盘删除
    }

    /**
     * 读取json
     *
     * @param pathName
     */
    private static String getJson(String pathName) {
        // Lines are joined without line breaks, and on an IOException the text read so far,
        // possibly empty, is returned.
        File file = new File(pathName);
        StringBuilder result = new StringBuilder();
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(fileInputStream));//构造一个BufferedReader类来读取文件
            String s = null;
            while ((s = br.readLine()) != null) {//使用readLine方法，一次读一行
                result.append(s);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }
}
