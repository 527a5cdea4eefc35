/*
 * Holds the upload authorization returned by StreamOpenService.getUploadAuth as three String
 * values. Authorization and Date keep their leading capital letters in both the field names and
 * the setter parameters.
 */
package com.galdeza.module.stream.network.model;

public class StreamUploadAuthData {

    private String Authorization;
    private String Date;
    private String token;

    public String getAuthorization() {
        return Authorization;
    }

    public void setAuthorization(String Authorization) {
        this.Authorization = Authorization;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Renders all three fields, token included, under the label UploadAuthData rather than the
     * class name.
     */
    @Override
    public String toString() {
        return "UploadAuthData{" +
                "Authorization='" + Authorization + '\'' +
                ", Date='" + Date + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
