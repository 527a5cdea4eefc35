/*
 * Gson target for an expression pack's json, with one nested FacesBean per face. Gson fills the
 * private fields by reflection, so only faces has a setter, and keys absent from the json stay
 * null.
 */
package com.galdeza.libs.base.down.info;

import java.io.Serializable;
import java.util.List;

/**
 * A downloaded expression pack, as read from its json: the theme and its faces.
 */
public class GifPacketModule implements Serializable {
    private String themeId;
    private String themeName;
    private List<FacesBean> faces;

    public String getThemeId() {
        return themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public List<FacesBean> getFaces() {
        return faces;
    }

    public void setFaces(List<FacesBean> faces) {
        this.faces = faces;
    }

    /**
     * Each face also carries its theme's id.
     */
    public static class FacesBean implements Serializable {
        private String faceId;
        private String faceName;
        private String themeId;

        public String getFaceId() {
            return faceId;
        }

        public String getFaceName() {
            return faceName;
        }

        public String getThemeId() {
            return themeId;
        }
    }
}
