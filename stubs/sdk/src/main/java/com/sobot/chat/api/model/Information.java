// Stand-in for the Sobot customer-service SDK's Information (com.sobot.chat, not served): plain stand-in holding the chat's user settings.
package com.sobot.chat.api.model;

import java.io.Serializable;
import java.util.HashSet;

/**
 * Values are only stored in this stub and never read, unlike the library, whose chat screen reads
 * them through getters.
 */
public class Information implements Serializable {

    private String app_key;
    private String user_nick;
    private String user_tels;
    private String face;
    private String partnerid;
    private int service_mode;
    private boolean hideMenuFile;
    private boolean hideMenuVedio;
    private HashSet<String> transferKeyWord;

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setUser_nick(String user_nick) {
        this.user_nick = user_nick;
    }

    public void setUser_tels(String user_tels) {
        this.user_tels = user_tels;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setService_mode(int service_mode) {
        this.service_mode = service_mode;
    }

    public void setHideMenuFile(boolean hideMenuFile) {
        this.hideMenuFile = hideMenuFile;
    }

    public void setHideMenuVedio(boolean hideMenuVedio) {
        this.hideMenuVedio = hideMenuVedio;
    }

    public void setTransferKeyWord(HashSet<String> transferKeyWord) {
        this.transferKeyWord = transferKeyWord;
    }
}
