/*
 * Shows the chosen images in a four-column grid and delegates everything to an ImageSelectAdapter:
 * the limit, the delete buttons, the list and the activity results all pass through to it. The
 * host must supply an Activity and forward its activity and permission results so the adapter can
 * finish picking. The maxImageSize field mirrors what was last given to the adapter.
 */
package com.galdeza.module.common.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdeza.module.common.R;
import com.galdeza.module.common.ui.adapter.ImageSelectAdapter;

import java.util.ArrayList;

/**
 * 用于选择图片的view: a grid of the chosen images (ImageSelectAdapter) ending with an "add" tile.
 */
public class MyImageSelectView extends LinearLayout {

    private final ImageSelectAdapter adapter;
    /**
     * Defaults to 8. The constructor does not pass this value to the adapter, so only
     * setMaxImageSize brings the two in line.
     */
    private int maxImageSize = 8;

    public MyImageSelectView(Context context) {
        this(context, null);
    }

    public MyImageSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.common_view_my_image_select_view, this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // The grid itself does not scroll, so the parent must make room for all its rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new ImageSelectAdapter(R.layout.common_item_image_select, new ArrayList<String>());
        recyclerView.setAdapter(adapter);
        adapter.setImageList(null);
    }

    /**
     * Needed before the user taps the grid: it opens the picker and asks for permissions.
     */
    public void setActivity(Activity activity) {
        adapter.setActivity(activity);
    }

    public Activity getActivity() {
        return adapter.getActivity();
    }

    public void setMaxImageSize(int maxImageSize) {
        this.maxImageSize = maxImageSize;
        adapter.setMaxImageSize(maxImageSize);
        // Re-sends the current list so the adapter applies the new limit to it.
        adapter.setImageList(getImageList());
    }

    public int getMaxImageSize() {
        return maxImageSize;
    }

    public void setDeleteVisible(boolean visible) {
        adapter.isShowDelete = visible;
        adapter.notifyDataSetChanged();
    }

    /**
     * The chosen images (paths or urls), without the "add" tile.
     */
    public ArrayList<String> getImageList() {
        return adapter.getImageList();
    }

    public void setImageList(ArrayList<String> imageList) {
        // A copy is handed over, so later changes to the caller's list do not reach the grid.
        adapter.setImageList(imageList == null ? null : new ArrayList<>(imageList));
    }

    /**
     * The host activity forwards its results here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        adapter.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        adapter.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
