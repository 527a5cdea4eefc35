/*
 * Serializable model of the sticker store: a list of sections, each with its id, title,
 * description, cover, download URL and the local download state (progress and done flag), which
 * the app sets.
 */
package com.galdeza.libs.emoj.module;

import java.io.Serializable;
import java.util.List;

/**
 * The sticker packs that can be added (the store's sections).
 */
public class GifDataModule implements Serializable {

    /**
     * Null until it is set or filled by a parser.
     */
    private List<SectionsBean> sections;

    public List<SectionsBean> getSections() {
        return sections;
    }

    public void setSections(List<SectionsBean> sections) {
        this.sections = sections;
    }

    public static class SectionsBean implements Serializable {
        private String sectionId;
        private String title;
        private String desc;
        private String coverPic;
        private String downloadUrl;
        /** download progress, 0..100 */
        private int progess;
        /**
         * Whether the pack has been downloaded. It is kept apart from progess and set by the app.
         */
        private boolean downLoad;

        public String getSectionId() {
            return sectionId;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getCoverPic() {
            return coverPic;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getProgess() {
            return progess;
        }

        public void setProgess(int progess) {
            this.progess = progess;
        }

        public boolean isDownLoad() {
            return downLoad;
        }

        public void setDownLoad(boolean downLoad) {
            this.downLoad = downLoad;
        }
    }
}
