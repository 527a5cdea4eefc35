/*
 * Shows up to nine thumbnails in a RelativeLayout, choosing one of nine inflated layouts by how
 * many slots are filled, with a video cover taking the first slot. setImageList counts the slots
 * and inflates the matching layout into this view. The chained getXLayout helpers then collect the
 * slot ImageViews in order, and each slot is loaded and given a click handler. The listener must
 * be set before setImageList, because handlers are attached only if a listener exists at bind
 * time. Click positions are mapped back to indexes into the image list, so the video never shifts
 * them.
 */
package com.galdeza.client.shop.ui.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeza.client.shop.R;
import com.galdeza.module.base.utils.LogUtil;
import com.galdeza.module.common.utils.ImageLeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 按图片数量（视频封面算一张）切换布局的图片九宫格
 */

public class DynamicImageListView extends RelativeLayout {



    public DynamicImageListView(Context context) {
        super(context);
    }

    public DynamicImageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicImageListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the video cover plus images, video first; with no images and no video the view is
     * hidden and nothing is inflated. A video with a null data list shows the video alone.
     */
    public void setImageList(List<String> data, String video,String videologo) {
        // Computed once and reused below, so the video-first index mapping in the loop matches the
        // slot count chosen here.
        boolean noVideo = TextUtils.isEmpty(video);
        if ((data == null || data.size() == 0) && TextUtils.isEmpty(video)) {
            this.setVisibility(View.GONE);
            return;
        } else {
            this.setVisibility(View.VISIBLE);
        }
        // Inflating with this view as root appends children, so without clearing, a second call
        // would stack a new layout over the old one.
        removeAllViews();
        int size ;
        List<ImageView> imageViewList = new ArrayList<>();
        if (!noVideo){
            // The video adds one slot, and a null list counts as zero, so video plus three images
            // gives size 4.
            size = (data == null ? 0 : data.size()) + 1;
        }else {
            // Here data is non-null and non-empty, because the early return above caught the case
            // with no video and no images.
            size = data.size();
        }
        // Sizes 1 to 8 have their own layout; 9 or more use the nine-slot layout with the
        // total-count hint.
        switch (size) {
            case 1:
                View oneView = LayoutInflater.from(getContext()).inflate(R.layout.layout_image_style_1, this);
                getOneLayout(oneView, imageViewList, video,videologo);
                break;
            case 2:
                View twoView = LayoutInflater.from(getContext()).inflate(R.layout.layout_image_style_2, this);
                getTwoLayout(twoView, imageViewList, video,videologo);
                break;
            case 3:
                View threeView = LayoutInflater.from(getContext()).inflate(R.layout.layout_image_style_3, this);
                getThreeLayout(threeView, imageViewList, video,videologo);
                break;
            case 4:
                View four = LayoutInflater.from(getContext()).inflate(R.layout.layout_image_style_4, this);
                getFourLayout(four, imageViewList, video,videologo);
                break;
            case 5:
                View five = LayoutInflater.from(getContext()).inflate(R.layout.layout_image_style_5, this);
                getFiveLayout(five, imageViewList, video,videologo);
                break;
            case 6:
                View six = LayoutInflater.from(getContext()).inflate(R.layout.layout_image_style_6, this);
                getSixLayout(six, imageViewList, video,videologo);
                break;
            case 7:
                View seven = LayoutInflater.from(getContext()).inflate(R.layout.layout_image_style_7, this);
                getSevenLayout(seven, imageViewList, video,videologo);
                break;
            case 8:
                View eight = LayoutInflater.from(getContext()).inflate(R.layout.layout_image_style_8, this);
                getEightLayout(eight, imageViewList, video,videologo);
                break;
            case 9:
            default:
                // With 12 images and no video, size is 12 and this layout is used, but only nine
                // slots exist, so only data.get(0) to data.get(8) are shown.
                View nine = LayoutInflater.from(getContext()).inflate(R.layout.layout_image_style_9, this);
                getNineLayout(nine, imageViewList, data, video,videologo);
                break;
        }
        // The list holds min(size, 9) views in slot order. With a video, slot 0 gets the video
        // string and slot i gets data.get(i-1); for a video plus three images, slot 2 loads
        // data.get(1).
        for (int i=0;i<imageViewList.size();i++){
            String url ;
            if (noVideo){
                url = data.get(i);
            }else {
                if (i==0){
                    // The video string itself is passed to the image loader as the cover for slot
                    // 0.
                    url = video;
                }else {
                    url =data.get(i-1);
                }
            }
            setImageView(imageViewList.get(i), url, i, video);
        }
    }

    /**
     * The play overlay shows only when a video is present, and this first slot is always the one
     * the video cover loads into.
     */
    private void getOneLayout(View view, List<ImageView> imageViewList, String videoUrl,String videologo) {
        ImageView videoPlayImg = getImageView(view, R.id.mImageListVideoPlayerImageView);
        videoPlayImg.setVisibility(!TextUtils.isEmpty(videoUrl)? VISIBLE :GONE);
        imageViewList.add(getImageView(view, R.id.id_first_image));
    }

    /**
     * Each larger helper calls the next smaller one first, so the list ends up ordered first to
     * ninth slot; setImageList relies on that order to map index to URL.
     */
    private void getTwoLayout(View view, List<ImageView> imageViewList, String videoUrl,String videologo) {
        getOneLayout(view, imageViewList, videoUrl,videologo);
        imageViewList.add(getImageView(view, R.id.id_second_image));
    }

    private void getThreeLayout(View view, List<ImageView> imageViewList, String videoUrl,String videologo) {
        getTwoLayout(view, imageViewList, videoUrl,videologo);
        imageViewList.add(getImageView(view, R.id.id_third_image));
    }

    private void getFourLayout(View view, List<ImageView> imageViewList, String videoUrl,String videologo) {
        getThreeLayout(view, imageViewList, videoUrl,videologo);
        imageViewList.add(getImageView(view, R.id.id_four_image));
    }

    private void getFiveLayout(View view, List<ImageView> imageViewList, String videoUrl,String videologo) {
        getFourLayout(view, imageViewList, videoUrl,videologo);
        imageViewList.add(getImageView(view, R.id.id_five_image));
    }

    private void getSixLayout(View view, List<ImageView> imageViewList, String videoUrl,String videologo) {
        getFiveLayout(view, imageViewList, videoUrl,videologo);
        imageViewList.add(getImageView(view, R.id.id_six_image));
    }

    private void getSevenLayout(View view, List<ImageView> imageViewList, String videoUrl,String videologo) {
        getSixLayout(view, imageViewList, videoUrl,videologo);
        imageViewList.add(getImageView(view, R.id.id_seven_image));
    }

    private void getEightLayout(View view, List<ImageView> imageViewList, String videoUrl,String videologo) {
        getSevenLayout(view, imageViewList, videoUrl,videologo);
        imageViewList.add(getImageView(view, R.id.id_eight_image));
    }

    private void getNineLayout(View view, List<ImageView> imageViewList,List<String> data, String videoUrl,String videologo) {
        getEightLayout(view, imageViewList, videoUrl,videologo);
        TextView textView = view.findViewById(R.id.mImageSizeHintTv);
        imageViewList.add(getImageView(view, R.id.id_nine_image));
        // The hint counts every item, not just the nine shown; 11 images plus a video gives 12.
        textView.setText("共"+(data.size()+(TextUtils.isEmpty(videoUrl)?0:1))+"张");
    }

    /**
     * CENTER_CROP is forced here whatever the layout XML sets.
     */
    private ImageView getImageView(View view, int id) {
        ImageView imageView = view.findViewById(id);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    private void setImageView(ImageView imageView, String url, final int position,final String videoUrl) {
        LogUtil.e("==========", "===" + url);
        ImageLeader.setImageBig(url, imageView);
        // The listener is checked at bind time, so a listener set after setImageList gets no
        // handlers until the next setImageList call.
        if (listener != null) {
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time, since setOnImageClickListener(null) may have
                    // cleared it after binding.
                    if (DynamicImageListView.this.listener != null) {
                        // With a video, slot 0 fires videoClick and slot p fires imageClick(p-1);
                        // slot 3 reports image 2. Without a video, the slot index is passed
                        // through unchanged.
                        if (!TextUtils.isEmpty(videoUrl)){
                            if (position == 0) {
                                DynamicImageListView.this.listener.videoClick(videoUrl);
                            } else {
                                DynamicImageListView.this.listener.imageClick(position-1);
                            }
                        }else {
                            DynamicImageListView.this.listener.imageClick(position);
                        }
                    }
                }
            });
        }
    }


    /**
     * Positions passed to imageClick are indexes into the data list given to setImageList and
     * never count the video.
     */
    public interface OnImageClickListener {
        void imageClick(int position);

        void videoClick(String url);
    }

    private OnImageClickListener listener;

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

}
