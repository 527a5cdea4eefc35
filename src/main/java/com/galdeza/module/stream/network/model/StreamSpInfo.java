package com.galdeza.module.stream.network.model;

/**
 * A shop (service point) a live stream can be held for.
 */
public class StreamSpInfo {
    /**
     * Both fields stay null until set; nothing here checks them.
     */
    private String spId;
    private String spName;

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
}
