/*
 * Builds the two single-choice list bottom sheets used to pick a stream category and a stream SP
 * entry. Both methods configure the builder the same way, with a title, close and confirm buttons,
 * a minimum height and an empty-view flag. They differ only in which field of each element becomes
 * the row title. Rows keep the order of the input list, so the checked index and any index
 * reported on confirm refer to positions in that list.
 */
package com.galdeza.module.stream.util;

import android.content.Context;

import com.galdeza.module.stream.data.StreamTypeData;
import com.galdeza.module.stream.network.model.StreamSpInfo;
import com.galdeza.module.stream.ui.widget.bottomsheet.CNBottomSheet;
import com.galdeza.module.stream.ui.widget.bottomsheet.CNBottomSheetItemModel;

import java.util.List;

public class BottomSheetUtil {

    /**
     * 获取直播流分类Sheet
     */
    public static CNBottomSheet getStreamTypeBottomSheet(Context context, List<StreamTypeData> data, String title, int curIndex, boolean showEmptyView, int type, CNBottomSheet.BottomListSheetBuilder.OnSheetConfirmListener listener) {
        //创建对象,是否带Mark,文字是否居中，是否是列表样式，是否多选
        CNBottomSheet.BottomListSheetBuilder builder = new CNBottomSheet.BottomListSheetBuilder(context, true, false, true, false);
        builder.setTitle(title);
        // curIndex is handed to the builder unchanged, so it must be a position in data to mark an
        // existing row.
        builder.setCheckedIndex(curIndex);
        builder.showTitleCloseBtn(true);
        builder.showTitleConfirmBtn(true);
        builder.setBottomMinHeight(200);
        builder.showEmptyView(showEmptyView, type);
        //循环向builder中填充Item
        if (data != null && data.size() > 0) {
            for (StreamTypeData t : data) {
                builder.addItem(new CNBottomSheetItemModel(StreamStringUtil.getEffectiveStr(t.getTitle())));
            }
        }
        //填充完成之后，将确认监听设置到builder中
        builder.setOnSheetConfirmListener(listener);
        //获取BottomSheet对象
        return builder.build();

    }

    /**
     * Same configuration as the category sheet, but each row is titled with the SP name.
     */
    public static CNBottomSheet getStreamSPBottomSheet(Context context, List<StreamSpInfo> data, String title, int curIndex, boolean showEmptyView, int type, CNBottomSheet.BottomListSheetBuilder.OnSheetConfirmListener listener) {
        //创建对象,是否带Mark,文字是否居中，是否是列表样式，是否多选
        CNBottomSheet.BottomListSheetBuilder builder = new CNBottomSheet.BottomListSheetBuilder(context, true, false, true, false);
        builder.setTitle(title);
        builder.setCheckedIndex(curIndex);
        builder.showTitleCloseBtn(true);
        builder.showTitleConfirmBtn(true);
        builder.setBottomMinHeight(200);
        builder.showEmptyView(showEmptyView, type);
        //循环向builder中填充Item
        if (data != null && data.size() > 0) {
            for (StreamSpInfo info : data) {
                builder.addItem(new CNBottomSheetItemModel(StreamStringUtil.getEffectiveStr(info.getSpName())));
            }
        }
        //填充完成之后，将确认监听设置到builder中
        builder.setOnSheetConfirmListener(listener);
        //获取BottomSheet对象
        return builder.build();

    }
}
