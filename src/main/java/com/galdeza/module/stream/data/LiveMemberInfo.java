package com.galdeza.module.stream.data;

/**
 * A member of the live chat room; two entries for the same member id are equal, so the avatar
 * list holds each member once.
 */
public class LiveMemberInfo {
    private final String id;
    private final String faceUrl;
    private final String nickName;

    public LiveMemberInfo(String id, String faceUrl, String nickName) {
        this.id = id;
        this.faceUrl = faceUrl;
        this.nickName = nickName;
    }

    public String getId() {
        return id;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNickName() {
        return nickName;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is by id alone; face and nickname are ignored. Two null ids count as equal.
        return o instanceof LiveMemberInfo && (id == null ? ((LiveMemberInfo) o).id == null : id.equals(((LiveMemberInfo) o).id));
    }

    @Override
    public int hashCode() {
        // Must agree with equals: hashed by id only, with 0 for a null id.
        return id == null ? 0 : id.hashCode();
    }
}
