/*
 * Full-screen video page that uses the GSYVideoPlayer standard player to play one path or URL
 * handed in by newIntent. initView sets up the player, wires its back and rotate buttons to an
 * OrientationUtils helper, and starts playback at once. The lifecycle methods pause and resume the
 * player along with the activity, and onDestroy releases it. onBackPressed first turns a landscape
 * screen back before it lets the page close. The remaining overrides only wrap the lifecycle in
 * monitoring-agent calls.
 */
package com.galdeza.module.common.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.galdeza.module.base.ui.activity.BaseActivity
import com.galdeza.module.common.R
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class VideoPlayerActivity : BaseActivity() {
    /**
     * Read from the intent on first use; it can be null if the caller passed no path.
     */
    private val mVideoPath by lazy { intent.getStringExtra(VIDEO_PATH) }
    private var videoPlayer: StandardGSYVideoPlayer? = null
    private var orientationUtils: OrientationUtils? = null

    override fun loadViewLayout() {
        setContentView(R.layout.common_activity_video_player)
    }

    override fun initView() {
        videoPlayer = findViewById<View>(R.id.video_player) as StandardGSYVideoPlayer
        // The true argument asks the player to cache while playing, and the title is left empty.
        videoPlayer?.setUp(mVideoPath, true, "")
        //显示返回键
        videoPlayer!!.backButton.visibility = View.VISIBLE
        //设置旋转

        orientationUtils = OrientationUtils(this, videoPlayer)
        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        videoPlayer!!.fullscreenButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // Rotates the screen rather than entering the player's own full-screen mode.
                orientationUtils!!.resolveByClick()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        //是否可以滑动调整
        videoPlayer!!.setIsTouchWiget(true)

        //设置返回按键功能
        videoPlayer!!.backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                onBackPressed()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        //开始播放
        videoPlayer!!.startPlayLogic()
    }

    override fun processingLogic() {

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        if (videoPlayer != null){
            videoPlayer!!.onVideoPause()
        }
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name);
        super.onResume()
        if (videoPlayer != null){
            videoPlayer!!.onVideoResume()
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Releases every video held by the shared GSYVideoManager, not only this player, then detaches
     * the orientation listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
        if (orientationUtils != null)
            orientationUtils!!.releaseListener()
    }

    override fun onBackPressed() {
        // In landscape, the first back press only clicks the rotate button to turn the screen
        // back, and the page stays open; a second press then closes it.
        if (orientationUtils != null && orientationUtils!!.screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (videoPlayer != null){
                videoPlayer!!.fullscreenButton?.performClick()
            }
            return
        }
        //清除回调
        if (videoPlayer != null){
            // Drops the player's callbacks before closing, so none of them fire on a finishing
            // page.
            videoPlayer!!.setVideoAllCallBack(null)
        }
        super.onBackPressed()
    }

    override fun initListener() {
    }

    /**
     * Starts the agent trace before the base onCreate and marks its end after it.
     */
    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    companion object {
        private const val VIDEO_PATH = "video_path"

        /**
         * Builds the intent that callers use to open this page, storing the path under the private
         * VIDEO_PATH key that mVideoPath reads.
         */
        fun newIntent(context: Context, videoPath: String?): Intent{
            val intent = Intent(context,VideoPlayerActivity::class.java)
            intent.putExtra(VIDEO_PATH,videoPath)
            return intent
        }
    }
}
