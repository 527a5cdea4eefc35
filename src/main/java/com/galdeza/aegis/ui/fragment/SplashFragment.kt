/*
 * Shows one page of a three-page intro, with the page index taken from the fragment arguments.
 * processingLogic picks the page image from the screen's aspect ratio and shows the start button
 * only on page 2. Tapping that button opens MainTabActivity, stores isFirstLogin as false and
 * finishes the host activity.
 */
package com.galdeza.aegis.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.galdeza.aegis.MainTabActivity
import com.galdeza.aegis.R
import com.galdeza.aegis.utils.SharedPreferencesUtils
import com.galdeza.module.base.ui.fragment.ReuseViewFragment
import com.galdeza.module.common.utils.PixelUtil
import com.galdeza.module.common.utils.setImageRaw
import com.ruffian.library.widget.RTextView

class SplashFragment : ReuseViewFragment() {

    /**
     * Read on each access. If the arguments or the key are missing, the value is 0.
     */
    private val index get() = arguments?.getInt("index") ?: 0
    companion object {
        @JvmStatic
        fun newInstance(index: Int): SplashFragment {
            val splashFragment = SplashFragment()
            // The index is kept in the arguments Bundle, so a fragment recreated by the system
            // keeps its page.
            splashFragment.arguments = Bundle().apply { putInt("index", index) }
            return splashFragment
        }
    }

    override fun loadViewLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun initView() {

    }

    override fun initListener() {
        requireView().findViewById<RTextView>(R.id.mLaunchImmediateStartRTextView).setOnClickListener {
            // The listener is attached on every page but acts only on page 2, the only page where
            // the button is visible.
            if (2 == index) {
                startActivity(Intent(context!!, MainTabActivity::class.java))
                // The flag is written to shared preferences before the host activity finishes.
                SharedPreferencesUtils.put(context!!,"isFirstLogin",false)
                activity?.finish()
            }
        }
    }

    override fun processingLogic() {
        // Multiplying by 1.0 forces floating-point division. Example: a 2340x1080 screen gives
        // 2.17, which is true and selects the _2_0 images, while 1920x1080 gives 1.78 and selects
        // _4_3.
        val isScreenRate = 2.0 <= (1.0 * PixelUtil.getScreenHeight(context!!) / PixelUtil.getScreenWidth(context!!))
        when (index) {
            // Page 1 uses the same image whatever the ratio. An index outside 0..2 sets no image.
            0 -> (if (isScreenRate) R.drawable.splash_one_2_0 else R.drawable.splash_one_4_3).setImageRaw(
                    requireView().findViewById<ImageView>(R.id.mSplashImageView))
            1 -> R.drawable.splash_two_2_0.setImageRaw(
                    requireView().findViewById<ImageView>(R.id.mSplashImageView))
            2 -> (if (isScreenRate) R.drawable.splash_three_2_0 else R.drawable.splash_three_4_3).setImageRaw(
                    requireView().findViewById<ImageView>(R.id.mSplashImageView))
        }
        requireView().findViewById<RTextView>(R.id.mLaunchImmediateStartRTextView).visibility = if (2 == index) View.VISIBLE else View.GONE
    }
}
