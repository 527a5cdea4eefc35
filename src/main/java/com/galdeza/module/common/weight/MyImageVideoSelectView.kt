/*
 * Shows a non-scrolling grid whose adapter handles picking images and a video, configured once
 * from XML attributes when the view is built. The view owns no selection state and relays every
 * call to that adapter. The hosting screen must pass its Activity through setActivity and forward
 * its activity results and permission results here so the adapter receives them. Existing content
 * is loaded with setImageAndVideoNewData, and the current selection is read back with
 * getSelectList.
 */
package com.galdeza.module.common.weight

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galdeza.module.common.R
import com.galdeza.module.common.model.ImageVideoBean
import com.galdeza.module.common.ui.adapter.ImageVideoSelectAdapter

/**
 * 用于选择图片或视频的view
 */
class MyImageVideoSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var recyclerView: RecyclerView
    private var imageVideoSelectAdapter: ImageVideoSelectAdapter? = null

    init {
        init(context, attrs)
    }

    /**
     * Attribute defaults are 4 columns, video selection on, at most 10 images, request code prefix
     * 1000 and the home-page flag off; all five are read before the layout is inflated.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyImageVideoSelectView)
        val spanCount = typedArray.getInt(R.styleable.MyImageVideoSelectView_spanCount, 4)
        val isSelectVideo = typedArray.getBoolean(R.styleable.MyImageVideoSelectView_isSelectVideo, true)
        val maxSelectImageNum = typedArray.getInt(R.styleable.MyImageVideoSelectView_maxSelectImageNum, 10)
        val requestCodePrefix = typedArray.getInt(R.styleable.MyImageVideoSelectView_requestCodePrefix, 1000)
        val isImageSupportHomePage = typedArray.getBoolean(R.styleable.MyImageVideoSelectView_isImageSupportHomePage, false)

        View.inflate(context, R.layout.common_view_my_image_select_view, this)
        recyclerView = findViewById(R.id.recyclerView)
        // Vertical scrolling is turned off, so the grid never scrolls on its own.
        recyclerView.layoutManager = object : GridLayoutManager(context, spanCount) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        imageVideoSelectAdapter = ImageVideoSelectAdapter(R.layout.common_item_image_video_select, null, isImageSupportHomePage)
        recyclerView.adapter = imageVideoSelectAdapter
        // The adapter is attached to the RecyclerView first and then given the selection limits;
        // the three attribute values reach it through init rather than through its constructor.
        imageVideoSelectAdapter!!.init(isSelectVideo, maxSelectImageNum, requestCodePrefix)
    }

    /**
     * Public methods use safe calls on the adapter, which init always sets, so each call goes
     * straight through to it.
     */
    fun setActivity(activity: Activity) {
        imageVideoSelectAdapter?.activity = activity
    }

    fun setOnDeleteListener(onDeleteListener: ImageVideoSelectAdapter.OnDeleteListener?) {
        imageVideoSelectAdapter?.onDeleteListener = onDeleteListener
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        imageVideoSelectAdapter?.onActivityResult(requestCode, resultCode, data)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        imageVideoSelectAdapter?.handleRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun setImageAndVideoNewData(videoUrl: String? = null, imageList: List<String>) {
        imageVideoSelectAdapter?.setImageAndVideoNewData(videoUrl, imageList)
    }

    /**
     * The default filter value 5 is passed unchanged to the adapter; if the adapter were absent,
     * an empty list is returned instead of null.
     */
    @JvmOverloads
    fun getSelectList(filterType: Int = 5): ArrayList<ImageVideoBean> = imageVideoSelectAdapter?.getSelectList(filterType) ?: arrayListOf()

}
