package com.galdeza.module.stream.data;

/**
 * A live stream type (tag) to choose from; its title is what the page shows and sends.
 */
public class StreamTypeData {
    /**
     * No setters or constructor set these fields, so they stay null unless filled by reflection.
     */
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
