/*
 * Shows a list of image URLs as up to three image slots plus a hint label, hiding or relabelling
 * views by list size. setImageList decides which slots show, and setImageView loads each URL
 * through ImageLeader.setImageBig and attaches a tap handler. Taps on a slot report its index (0,
 * 1 or 2) to the OnImageClickListener. The listener field is read only when a tap happens, so it
 * may be set before or after the list.
 */
package com.galdeza.aegis.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeza.aegis.R;
import com.galdeza.module.common.utils.ImageLeader;

import java.util.ArrayList;

public class ListImageGridView extends RelativeLayout {

    /**
     * Holds the reference passed to setImageList, which may be null after setImageList(null).
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Null means taps are ignored; each click lambda checks it at tap time.
     */
    private OnImageClickListener listener;
    private ImageView
            mImage1Iv,
            mImage2Iv,
            mImage3Iv;

    private TextView mImageSizeHintTv ;


    public ListImageGridView(Context context) {
        this(context,null);
    }

    public ListImageGridView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ListImageGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Inflates the layout into this view, so the findViewById calls below only find views
        // after this step.
        inflate(getContext(), R.layout.layout_list_image_style,this);
        mImage1Iv = findViewById(R.id.mImage1Iv);
        mImage2Iv = findViewById(R.id.mImage2Iv);
        mImage3Iv = findViewById(R.id.mImage3Iv);
        mImageSizeHintTv = findViewById(R.id.mImageSizeHintTv);
    }

    public void setImageList(ArrayList<String> imageList){
        this.imageList = imageList;
        // Null and empty lists both hide the whole view; the field keeps whatever was passed,
        // including null.
        if (imageList==null||imageList.size()==0){
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (imageList.size()==1){
            setImageView(mImage1Iv,imageList.get(0),0);
            // Slots can be hidden here and later re-shown, because setImageView sets each slot it
            // fills back to VISIBLE.
            mImage2Iv.setVisibility(View.GONE);
            mImage3Iv.setVisibility(View.GONE);
            mImageSizeHintTv.setVisibility(View.GONE);
        }else if (imageList.size()==2){
            setImageView(mImage1Iv,imageList.get(0),0);
            setImageView(mImage2Iv,imageList.get(1),1);
            // INVISIBLE keeps the third slot's space, so the hint label can sit in the grid while
            // the missing image leaves a gap.
            mImage3Iv.setVisibility(View.INVISIBLE);
            mImageSizeHintTv.setVisibility(View.VISIBLE);
            mImageSizeHintTv.setBackgroundColor(Color.parseColor("#f9f9f9"));
            mImageSizeHintTv.setText("查看");
            mImageSizeHintTv.setTextColor(Color.parseColor("#888888"));
            // The label reports position 2, the same index a third image slot would report.
            mImageSizeHintTv.setOnClickListener(view -> {
                if (listener!=null){
                    listener.onItemClick(2);
                }
            });
        }else if (imageList.size()==3){
            setImageView(mImage1Iv,imageList.get(0),0);
            setImageView(mImage2Iv,imageList.get(1),1);
            setImageView(mImage3Iv,imageList.get(2),2);
            // With exactly three images the label is made invisible and no label text is set.
            mImageSizeHintTv.setVisibility(View.INVISIBLE);
        }else {
            setImageView(mImage1Iv,imageList.get(0),0);
            setImageView(mImage2Iv,imageList.get(1),1);
            setImageView(mImage3Iv,imageList.get(2),2);
            // Four or more images fill all three slots and the label shows the total, e.g. five
            // URLs give the text 共5张.
            mImageSizeHintTv.setVisibility(View.VISIBLE);
            mImageSizeHintTv.setBackgroundColor(Color.parseColor("#47000000"));
            mImageSizeHintTv.setText("共"+imageList.size()+"张");
            mImageSizeHintTv.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void setImageView(ImageView imageView,String url,int position){
        // Needed because an earlier, shorter list may have hidden this slot.
        imageView.setVisibility(View.VISIBLE);
        ImageLeader.setImageBig(url,imageView);
        // Each call replaces the slot's click handler, and position is captured per call.
        imageView.setOnClickListener(v -> {
            if (listener!=null){
                listener.onItemClick(position);
            }
        });
    }

    public ArrayList<String> getImageList() {
        // A null field returns a new empty list, so adding to it does not change this view's list.
        return imageList==null?new ArrayList<>():imageList;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageClickListener{
        void onItemClick(int position);
    }
}
