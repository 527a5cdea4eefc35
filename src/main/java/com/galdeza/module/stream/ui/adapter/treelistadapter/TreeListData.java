/*
 * Holds one group value together with its list of children and the flags that control expanding:
 * whether expanding is allowed, whether the group is expanded, and how many children to show when
 * collapsed. It only stores values and checks none of them.
 */
package com.galdeza.module.stream.ui.adapter.treelistadapter;

import java.util.List;

/**
 * 可展开分组模型<br>
 * 扩展一些额外信息
 */

public class TreeListData<K, V> {
    private K groupData;// 分组bean
    private List<V> subList;// 子列表
    private boolean isEnableExpand = true;// 是否允许点击展开
    private boolean isExpand = false;// 是否展开
    /**
     * Not checked against the size of subList or for being negative.
     */
    private int minCount = 3;// 收缩状态最小子数量

    public TreeListData() {
    }

    public TreeListData(K groupData, List<V> subList) {
        this.groupData = groupData;
        // Keeps the list reference that was passed in, so later changes to that list show through
        // getSubList.
        this.subList = subList;
    }

    public boolean isEnableExpand() {
        return isEnableExpand;
    }

    public void setEnableExpand(boolean enableExpand) {
        isEnableExpand = enableExpand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public K getGroupData() {
        return groupData;
    }

    public void setGroupData(K groupData) {
        this.groupData = groupData;
    }

    public List<V> getSubList() {
        return subList;
    }

    public void setSubList(List<V> subList) {
        this.subList = subList;
    }

    @Override
    public String toString() {
        // Falls back to Object's default, so the text names the class and hash, not the group or
        // its children.
        return super.toString();
    }
}
