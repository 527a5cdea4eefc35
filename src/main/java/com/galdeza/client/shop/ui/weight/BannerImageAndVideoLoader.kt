/*
 * Lets each banner page show either a picture or a playable video in one shared layout.
 * displayImage reads each item through MediaTypeInterface: type 1 shows the video area and goes
 * through initVideo, and any other type shows only the picture. initVideo wires one
 * PLVideoTextureView to its cover image, play button, loading spinner and seek bar, and adds the
 * player to list. The host calls onStop to pause every player in list and onDestroy to stop them
 * all and empty the list.
 */
package com.galdeza.client.shop.ui.weight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar

import androidx.viewpager.widget.ViewPager

import com.galdeza.client.shop.R
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.NumberFormatUtils
import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.PLOnBufferingUpdateListener
import com.pili.pldroid.player.PLOnCompletionListener
import com.pili.pldroid.player.PLOnInfoListener
import com.pili.pldroid.player.widget.PLVideoTextureView
import com.youth.banner.Banner
import com.youth.banner.loader.ImageLoaderInterface

/**
 * mBanner is used only to find its ViewPager, so the video callbacks can check which page is
 * current.
 */
class BannerImageAndVideoLoader(private var mBanner: Banner) : ImageLoaderInterface<View> {

    /**
     * Gains one player for each initVideo call and is emptied only by onDestroy, so it holds every
     * video page set up since the last clear.
     */
    private val list = ArrayList<PLVideoTextureView>()

    //方法，返回作为banner图片控件的view
    override fun createImageView(context: Context): View =
        LayoutInflater.from(context).inflate(R.layout.shop_view_banner_image_video, null)

    //设置图片、视频
    override fun displayImage(context: Context?, path: Any?, view: View?) {
        // Items that don't implement MediaTypeInterface are skipped, and the page keeps its
        // inflated state.
        if (path is MediaTypeInterface) {
            val type = path.getType()
            LogUtil.e("========================type==" + type)
            val videoLayout = view?.findViewById<FrameLayout>(R.id.mBannerVideoLayout)
            //视频显示
            videoLayout?.visibility = if (type == 1) View.VISIBLE else View.GONE

            val imageView = view?.findViewById<ImageView>(R.id.mBannerImageView)
            //图片显示
            imageView?.visibility = if (type == 1) View.GONE else View.VISIBLE

            if (type == 1) { //初始化视频
                if (view != null) {
                    // Null URLs are turned into empty strings before they reach the player and the
                    // cover loader.
                    initVideo(view, path.getVideoUrl() ?: "", path.getImageUrl() ?: "")
                }
            } else {//初始化图片

                imageView?.let { ImageLeader.setImageBig(path.getImageUrl(), it) }
            }
        }
    }

    //初始化视频
    private fun initVideo(view: View, videoPath: String, coverImageUrl: String) {
        // The play-button listener captures this, so it forces the loading spinner visible only on
        // the first tap for this page.
        var isFirstPlayer = true
        val videoLayout = view.findViewById<FrameLayout>(R.id.mBannerVideoLayout)

        val mVideoView = view.findViewById<PLVideoTextureView>(R.id.video_texture_view)
        val mCoverView = view.findViewById<ImageView>(R.id.cover_image)
        val mPlayButton = view.findViewById<ImageButton>(R.id.cover_stop_play)
        val mLoadingView = view.findViewById<ProgressBar>(R.id.loading_view)
        val mSeekBar = view.findViewById<SeekBar>(R.id.mSeekBar)

        list.add(mVideoView)

        mVideoView?.setAVOptions(createAVOptions())
        mVideoView?.setBufferingIndicator(mLoadingView)
        mVideoView?.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT)
        mVideoView?.setLooping(false)
        // The bar only shows progress and takes no drag from the user.
        mSeekBar.isEnabled = false
        mSeekBar.secondaryProgress = 0
        mSeekBar.thumbOffset = 1


        LogUtil.e("========================videoPath==" + videoPath)

        mVideoView?.setVideoPath(videoPath)
        mCoverView!!.let { ImageLeader.setImageBig(coverImageUrl, it) }
        val pager = mBanner.findViewById<ViewPager>(R.id.bannerViewPager)
        mVideoView?.setOnInfoListener { p0, p1 ->
            if (p0 == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                mCoverView.visibility = View.GONE
                mPlayButton?.visibility = View.GONE
            }
            // Any info event that arrives while the pager's current item is not 1 pauses playback
            // and brings the play button back.
            if (pager.currentItem != 1 && mVideoView.isPlaying) {
                mVideoView.pause()
                mPlayButton?.visibility = View.VISIBLE
            }
            // Progress is measured in thousandths of the duration: 3000 ms into a 12000 ms clip
            // gives 3000*1000.0/12000 = 250.0, which is passed as text to NumberFormatUtils.toInt.
            // The duration check skips this step while the duration is still 0.
            if (mVideoView.duration > 0) {
                mSeekBar.progress = NumberFormatUtils.toInt(
                    ((mVideoView.currentPosition * 1000.0) / (mVideoView.duration * 1.0)).toString()
                )
            }
        }
        // The buffered percent is multiplied by 10 to use the same per-thousand scale, so 40
        // becomes 400.
        mVideoView.setOnBufferingUpdateListener(PLOnBufferingUpdateListener { percent ->
            mSeekBar.secondaryProgress = percent * 10
        })
        // Looping is off, so at the end the page returns to its cover-and-play state and hides the
        // seek bar until the next tap.
        mVideoView?.setOnCompletionListener(PLOnCompletionListener {
            mCoverView.visibility = View.VISIBLE
            mPlayButton?.visibility = View.VISIBLE

            mSeekBar.visibility = View.GONE
        })
        mPlayButton?.setOnClickListener {
            mVideoView?.start()
            mSeekBar.visibility = View.VISIBLE
            if (isFirstPlayer) mLoadingView?.visibility = View.VISIBLE
            mPlayButton.visibility = View.GONE
            mCoverView.visibility = View.GONE
            isFirstPlayer = false

        }
    }

    //创建配置
    private fun createAVOptions(): AVOptions {
        // Each player gets its own options: a 10-second prepare timeout, non-live mode and
        // software decoding.
        val options = AVOptions()
        // the unit of timeout is ms
        options.setInteger(AVOptions.KEY_PREPARE_TIMEOUT, 10 * 1000)
        options.setInteger(AVOptions.KEY_LIVE_STREAMING, 0)
        // 1 -> hw codec enable, 0 -> disable
        options.setInteger(
            AVOptions.KEY_MEDIACODEC,
            AVOptions.MEDIA_CODEC_SW_DECODE
        )
        options.setInteger(
            AVOptions.KEY_LOG_LEVEL,
            4
        )
        return options
    }

    /**
     * Items given to the banner implement this. getType returning 1 selects video, and any other
     * value selects the picture.
     */
    interface MediaTypeInterface {
        fun getType(): Int

        fun getImageUrl(): String?
        fun getVideoUrl(): String?
    }

    /**
     * Pauses every player in list, whether it is playing or not.
     */
    fun onStop() = list.forEach { it.pause() }


    fun onDestroy(){
        // Stops each player, then clears the list so later onStop calls reach none of them.
        list.forEach { it.stopPlayback() }
        list.clear()
    }
}
