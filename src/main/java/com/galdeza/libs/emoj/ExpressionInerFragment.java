/*
 * Produces the list of pages for a pager of ExpressionGridFragment grids. With 4 columns it splits
 * one GIF pack into pages of up to eight faces; otherwise it makes one page for each row of the
 * string grid given to newInstance. Every PageData gets the column count and type read back from
 * the arguments.
 */
package com.galdeza.libs.emoj;

import android.os.Bundle;

import com.galdeza.libs.base.down.info.GifPacketModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情vp fragment
 */
public class ExpressionInerFragment extends BaseInsideFragment {

    public static ExpressionInerFragment newInstance(String[][] pageDate, int numColumns, String type, GifPacketModule gifPacketModule) {

        ExpressionInerFragment fragment = new ExpressionInerFragment();
        // The string grid is handed to setPageDate rather than to the Bundle, while the column
        // count, type and GIF pack go into the arguments that setupData and intData read.
        fragment.setPageDate(pageDate);
        Bundle bundle = new Bundle();
        bundle.putInt("numColumns", numColumns);
        bundle.putString("type", type);
        bundle.putSerializable("gifPacketModule", gifPacketModule);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ArrayList<ExpressionGridFragment.PageData> setupData() {
        ArrayList<ExpressionGridFragment.PageData> data = new ArrayList<>();
        if (getArguments().getInt("numColumns") == 4) {
            Map<Integer, GifPacketModule> map = intData();
            // The map keys run from 0 without gaps, so counting up to map.size() reaches every
            // page.
            for (int m = 0; m < map.size(); m++) {
                ExpressionGridFragment.PageData pageData = new ExpressionGridFragment.PageData(null, getArguments().getInt("numColumns"), getArguments().getString("type"), map.get(m));
                data.add(pageData);
            }
        } else {
            String[][] pageDate = getmPageDate();
            if (pageDate != null) {
                for (int m = 0; m < pageDate.length; m++) {
                    ExpressionGridFragment.PageData pageData = new ExpressionGridFragment.PageData(pageDate[m], getArguments().getInt("numColumns"), getArguments().getString("type"), null);
                    data.add(pageData);
                }
            }
        }
        return data;
    }


    /**
     * Splits the faces into pages by index: 0 to 7, 8 to 15, and 16 to 23, with the third page
     * filled only when the second holds eight faces. Faces after index 23 are left out. For
     * example, 20 faces give pages of 8, 8 and 4. Page 0 is always added, even when it is empty.
     */
    private Map intData() {
        GifPacketModule gifPacketModule = (GifPacketModule) getArguments().getSerializable("gifPacketModule");
        List<GifPacketModule.FacesBean> list = new ArrayList<>();
        List<GifPacketModule.FacesBean> list2 = new ArrayList<>();
        List<GifPacketModule.FacesBean> list3 = new ArrayList<>();
        Map<Integer, GifPacketModule> map = new HashMap<>();
        for (int i = 0; i < gifPacketModule.getFaces().size(); i++) {
            if (i <= 7) {
                list.add(gifPacketModule.getFaces().get(i));
            } else if (7 < i && i < 16) {
                list2.add(gifPacketModule.getFaces().get(i));
            } else if (list2.size() > 7 && 15 < i && i < 24) {
                list3.add(gifPacketModule.getFaces().get(i));
            }
        }
        GifPacketModule gifPacketModule1 = new GifPacketModule();
        gifPacketModule1.setFaces(list);
        map.put(0, gifPacketModule1);
        if (list2.size() > 0) {
            GifPacketModule gifPacketModule2 = new GifPacketModule();
            gifPacketModule2.setFaces(list2);
            map.put(1, gifPacketModule2);
        }
        if (list3.size() > 0) {
            GifPacketModule gifPacketModule3 = new GifPacketModule();
            gifPacketModule3.setFaces(list3);
            map.put(2, gifPacketModule3);
        }
        return map;
    }

    @Override
    protected boolean isNeedCirclePageIndicator() {
        return true;
    }
}
