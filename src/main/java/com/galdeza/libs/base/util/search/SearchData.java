/*
 * Holds the text a search runs against and the half-open [start, end) character range of its
 * latest match. SearchUtil writes that range on a hit and resets it to 0..0 when the filter is
 * empty.
 */
package com.galdeza.libs.base.util.search;

import java.io.Serializable;

/**
 * Subclasses of this type are what SearchUtil.getFilterContactList filters and returns.
 */
public class SearchData implements Serializable{

    /** 特指搜索的原内容 **/
    private String searchContent;

    /** 开始替换的下标 **/
    private int spannableNickStartIndex;

    /** 结束替换的下标 **/
    private int spannableNickEndIndex;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public int getSpannableNickStartIndex() {
        return spannableNickStartIndex;
    }

    public void setSpannableNickStartIndex(int spannableNickStartIndex) {
        this.spannableNickStartIndex = spannableNickStartIndex;
    }

    public int getSpannableNickEndIndex() {
        return spannableNickEndIndex;
    }

    public void setSpannableNickEndIndex(int spannableNickEndIndex) {
        this.spannableNickEndIndex = spannableNickEndIndex;
    }

}
