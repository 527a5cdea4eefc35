/*
 * RecyclerView adapter for an image picker grid. Its data is a list of image paths or URLs plus an
 * ITEM_ADD placeholder, kept at the end while fewer than mMaxImageSize images are present. Tapping
 * the placeholder requests permissions and opens the Matisse picker. The host activity must
 * forward onActivityResult and permission results here, where new selections are merged in and the
 * placeholder is restored. Tapping an image opens ImageViewPageActivity on the list without the
 * placeholder, and the delete icon removes that entry.
 */
package com.galdeza.module.common.ui.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galdeza.module.base.ui.adapter.BaseAdapter;
import com.galdeza.module.base.utils.PermissionHelper;
import com.galdeza.module.common.R;
import com.galdeza.module.common.ui.activity.ImageViewPageActivity;
import com.galdeza.module.common.utils.Glide4Engine;
import com.galdeza.module.common.utils.ImageLeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageSelectAdapter extends BaseAdapter<String> {
    /**
     * Set only through setActivity, which also builds mHelper. Both are used by selectImage and
     * the click handlers, so setActivity must be called before the grid is used.
     */
    private Activity activity;
    private PermissionHelper mHelper;
    /**
     * Upper bound on real images; the placeholder does not count toward it.
     */
    private int mMaxImageSize = 8;
    public static final int REQUEST_IMAGE = 123;
    /**
     * Sentinel entry that marks the add tile. Any data string equal to it is drawn as the add
     * button and skipped by getImageList.
     */
    public static final String ITEM_ADD = "item_add";
    /**
     * Affects only whether image tiles show the delete icon; the add tile always hides it.
     */
    public boolean isShowDelete = true;

    public ImageSelectAdapter(int layoutResId, List<? extends String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final int position, final String item) {
        ImageView iv_show = helper.getView(R.id.iv_show);
        ImageView iv_delete = helper.getView(R.id.iv_delete);
        if (ITEM_ADD.equals(item)) {
            iv_delete.setVisibility(View.GONE);
            iv_show.setImageResource(R.mipmap.common_ic_add_select_image);
            iv_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    selectImage();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            // Only strings starting with "http" are loaded from the network; all others are read
            // as local files.
            if(item.startsWith("http")){
                ImageLeader.setImageSmall(item, iv_show);
            }else{
                ImageLeader.setImageRaw(new File(item),iv_show);
            }
            iv_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The tapped item's index in the placeholder-free list becomes the viewer's
                    // start page. With duplicate paths, indexOf returns the first match.
                    ArrayList<String> imageList = getImageList();
                    activity.startActivity(ImageViewPageActivity.newIntent(
                            mContext,
                            imageList,
                            imageList.indexOf(item)));
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            iv_delete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Removes by the position captured when the tile was bound. The placeholder is
                    // then re-added if the count dropped below the limit and the last entry is not
                    // already the placeholder. For example, with a limit of 8 and 8 images and no
                    // placeholder, deleting one leaves 7 and appends ITEM_ADD.
                    getData().remove(position);
                    if (getImageList().size() < mMaxImageSize
                            && (getItemCount() == 0 ||
                            (getItemCount() > 0
                                    && !ITEM_ADD.equals(getData().get(getData().size() - 1))))) {
                        addData(ITEM_ADD);
                    }
                    notifyDataSetChanged();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private void selectImage() {
        PermissionHelper.PermissionListener permissionListener = new PermissionHelper.PermissionListener() {

            @Override
            public void doAfterGrand(String... permission) {
                // maxSelectable is the remaining room: with a limit of 8 and 3 images, the picker
                // allows 5 more. Camera captures are stored through the package's
                // common.fileprovider authority.
                Matisse.from(activity)
                        .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                        .showSingleMediaType(true)
                        .maxSelectable(mMaxImageSize - getImageList().size())
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, activity.getPackageName() + ".common.fileprovider", "image"))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .forResult(REQUEST_IMAGE);
            }

            @Override
            public void doAfterDenied(String... permission) {

            }
        };
        // Android 13 and later requests the separate media permissions instead of
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mHelper.requestPermissions("请授予[读写][拍照]权限，否则无法拍照和读取本地图片"
                    , permissionListener
                    , Manifest.permission.READ_MEDIA_IMAGES
                    , Manifest.permission.READ_MEDIA_AUDIO
                    , Manifest.permission.READ_MEDIA_VIDEO
                    , Manifest.permission.CAMERA);
        } else {
            mHelper.requestPermissions("请授予[读写][拍照]权限，否则无法拍照和读取本地图片"
                    , permissionListener
                    , Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.CAMERA);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        mHelper = new PermissionHelper(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores results that are not from the picker or not OK. Otherwise it rebuilds the list
        // from real images, appends the picked paths, and restores the placeholder when under the
        // limit. For example, 3 images plus 5 picked gives 8, so no add tile is shown.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            ArrayList<String> imageList = getImageList();
            if (mSelected != null) {
                imageList.addAll(mSelected);

            }
            if (imageList != null && imageList.size() < mMaxImageSize) {
                imageList.add(ITEM_ADD);
            }
            setNewData(imageList);
        }
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The host activity must forward its permission callback here, or the picker listener
        // never runs.
        mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setMaxImageSize(int maxSize) {
        // Applies to later picker launches and list updates; current data is not trimmed.
        mMaxImageSize = maxSize;
    }

    public void setImageList(ArrayList<String> list) {
        // Null or empty input resets the grid to just the add tile. Otherwise the placeholder is
        // appended to the caller's own list, which then becomes the adapter data.
        if (list == null || list.size() == 0) {
            getData().clear();
            addData(ITEM_ADD);
        } else {
            if (list.size() < mMaxImageSize) {
                list.add(ITEM_ADD);
            }
            replaceData(list);
        }
    }

    public ArrayList<String> getImageList() {
        // Returns a new list without the placeholder, so callers can modify it without changing
        // adapter data. This relies on getData() being an ArrayList.
        ArrayList<String> data = (ArrayList<String>) getData();
        ArrayList<String> list = new ArrayList<>();
        for (String item : data) {
            if (ITEM_ADD.equals(item)) {
                continue;
            }
            list.add(item);
        }
        return list;
    }

}
