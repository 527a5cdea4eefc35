package com.galdeza.module.stream.data;

/**
 * One period row of ExpirationDateAdapter; at most one is selected.
 */
public class ExpirationDateData {
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    /**
     * Sets only this row. Clearing the other rows is left to the caller.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
