/*
 * Carries the end-of-stream summary as plain strings with getters and setters. The setters only
 * store values and notify no one, so a view showing these fields will not refresh by itself when
 * they change.
 */
package com.galdeza.module.stream.data;

/**
 * The summary of a finished live stream: viewers, duration and the shop it ran for.
 */
public class StopStreamPageData {
    /**
     * Viewer count and duration are kept as text exactly as given; nothing here parses or formats
     * them.
     */
    private String count;
    private String duration;
    private String spId;
    private String spName;
    private String spIcon;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSpId() {
        return spId;
    }

    public void setSpId(String spId) {
        this.spId = spId;
    }

    public String getSpName() {
        return spName;
    }

    public void setSpName(String spName) {
        this.spName = spName;
    }

    public String getSpIcon() {
        return spIcon;
    }

    public void setSpIcon(String spIcon) {
        this.spIcon = spIcon;
    }
}
