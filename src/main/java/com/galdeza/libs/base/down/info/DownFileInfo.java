/*
 * Mutable, Serializable record of one download, filled through the full constructor or through the
 * no-argument one plus setters. Being Serializable, it can be put into a Bundle or an Intent
 * extra.
 */
package com.galdeza.libs.base.down.info;

import java.io.Serializable;

/**
 * One download: its URL, the byte range (length is the "end" column of thread_info), progress
 * (now, a percentage while downloading), position in a list (indexs), kind (type) and target.
 */
public class DownFileInfo implements Serializable {
    private String url;
    /**
     * start, length and now are ints, so byte offsets past Integer.MAX_VALUE (about 2 GB) cannot
     * be held.
     */
    private int start;
    private int length;
    private int now;
    private int indexs;
    private String type;
    private String pathName;
    private boolean needZip;

    public DownFileInfo() {
    }

    /**
     * Arguments follow field order; with the no-argument constructor, url, type and pathName stay
     * null until set.
     */
    public DownFileInfo(String url, int start, int length, int now, int indexs, String type, String pathName, boolean needZip) {
        this.url = url;
        this.start = start;
        this.length = length;
        this.now = now;
        this.indexs = indexs;
        this.type = type;
        this.pathName = pathName;
        this.needZip = needZip;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getNow() {
        return now;
    }

    public void setNow(int now) {
        this.now = now;
    }

    public int getIndexs() {
        return indexs;
    }

    public void setIndexs(int indexs) {
        this.indexs = indexs;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public boolean isNeedZip() {
        return needZip;
    }

    public void setNeedZip(boolean needZip) {
        this.needZip = needZip;
    }
}
