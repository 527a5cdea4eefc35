package com.galdeza.module.stream.ui.widget.bottomsheet;

/**
 * One entry of a CNBottomSheet: its title, an optional image and mark (-1 for none) and whether
 * it is selected.
 */
public class CNBottomSheetItemModel {
    private final String title;
    /**
     * -1 means no image or mark, so checks must compare with -1, not 0.
     */
    private int imgRes = -1;
    private int markRes = -1;
    /**
     * False until setSelected is called.
     */
    private boolean selected;

    public CNBottomSheetItemModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getImgRes() {
        return imgRes;
    }

    public int getMarkRes() {
        return markRes;
    }

    public void setMarkRes(int markRes) {
        this.markRes = markRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
