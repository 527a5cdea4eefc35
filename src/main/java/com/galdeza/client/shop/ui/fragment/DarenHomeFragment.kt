/*
 * Shows a profile header for the id that CheckMerchantsIdUtils supplies. The header is fetched
 * from the server, and the response's type picks either a personal layout or a company layout.
 * getNetData runs from processingLogic and again on every onResume. Each successful response goes
 * to setData, which stores it in mData and fills both the background header views and the
 * title-bar copies. mData is later read by the share button, setFansStateButton and
 * jumpToWjjClient. EventBus events either patch the name, sign and icons in place, or reset
 * mCurrentIndex so the next onResume sends the pager back to its first page.
 */
package com.galdeza.client.shop.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.viewpager.widget.ViewPager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.event.RefreshDarenInfoEvent
import com.galdeza.client.shop.event.SwitchDynamicListEvent
import com.galdeza.client.shop.ext.happyChinaApi
import com.galdeza.client.shop.model.ShopUserDynamicTopBean
import com.galdeza.client.shop.ui.weight.DarenHomeTabsLayout
import com.galdeza.client.shop.utils.CheckMerchantsIdUtils
import com.galdeza.client.shop.utils.TextViewUtils
import com.galdeza.module.base.ext.convertExecute
import com.galdeza.module.base.rx.OnRequestListener
import com.galdeza.module.base.ui.fragment.ViewPageFragment
import com.galdeza.module.base.utils.DateUtils
import com.galdeza.module.common.router.AppRouterUtils
import com.galdeza.module.common.utils.CheckUtils
import com.galdeza.module.common.utils.CommonShareUtils
import com.galdeza.module.common.utils.ImageLeader
import com.galdeza.module.common.utils.NumberFormatUtils
import com.galdeza.module.common.utils.UserUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.zrq.spanbuilder.Spans

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DarenHomeFragment : ViewPageFragment() {

    /**
     * Last successful response; it stays null until the first fetch succeeds, and while it is null
     * the share button does nothing.
     */
    var mData: ShopUserDynamicTopBean? = null
    /**
     * -1 means the next onResume must put the pager on page 0. onResume then sets it to 0, and
     * setCurrentIndex sets it back to -1.
     */
    var mCurrentIndex = -1

    companion object {
        private const val PARAM_IS_HAS_BACK = "param_is_has_back"

        /**
         * The flag is kept in the fragment's arguments rather than a field, so it survives
         * recreation of the fragment; initView reads it to show or hide the back arrow.
         */
        fun newInstance(isHasBack: Boolean = false): DarenHomeFragment {
            return DarenHomeFragment().apply {
                arguments = Bundle().apply { putBoolean(PARAM_IS_HAS_BACK, isHasBack) }
            }
        }
    }

    override fun loadViewLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.happy_china_fragment_daren_home, container, false)
    }


    override fun initView() {
        // Missing arguments or a missing key both yield false, so the back arrow is hidden unless
        // the flag was passed as true.
        requireView().findViewById<ImageView>(R.id.mDarenHomeTitleBackIv).visibility =
            if (arguments?.getBoolean(PARAM_IS_HAS_BACK, false) == true) View.VISIBLE else View.GONE
        // Shows the locally stored uid until setData overwrites this text with the server's uid,
        // or with "- -" when that uid is null.
        requireView().findViewById<TextView>(R.id.mDarenHomeBgDarenIdTv).text =
            "网家家号：${UserUtils.getUid()}"
    }


    override fun refreshOnceData() {
    }


    override fun initListener() {
        // The isRegistered check stops a second registration if initListener runs again, because
        // registering the same subscriber twice throws in EventBus. Unregistering happens in
        // onDestroy, not onDestroyView. An event that arrives while the view is gone is ignored
        // by the subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        requireView().findViewById<ImageView>(R.id.mDarenHomeTitleBackIv).setOnClickListener {
            activity?.finish()
        }
        requireView().findViewById<ImageView>(R.id.mDarenHomeTitleShareIv).setOnClickListener {
            // The id falls back to an empty string, but this branch only runs once mData is set.
            if (mData != null) {
                CommonShareUtils.getShareData(activity!!, "5", mData?.id ?: "")
            }
        }
        requireView().findViewById<TextView>(R.id.mDarenHomeBgEditProfileTextView).setOnClickListener {
            AppRouterUtils.jumpToEditProfileActivity()
        }
        requireView().findViewById<TextView>(R.id.mDarenHomeTitleEditProfileTextView).setOnClickListener {
            AppRouterUtils.jumpToEditProfileActivity()
        }
        requireView().findViewById<TextView>(R.id.mDarenHomeBgSettingTextView).setOnClickListener {
            AppRouterUtils.jumpToSettingActivity()
        }
        requireView().findViewById<TextView>(R.id.mDarenHomeTitleSettingTextView).setOnClickListener {
            AppRouterUtils.jumpToSettingActivity()
        }
    }


    override fun processingLogic() {
        isSeller()
    }


    private fun isSeller() {
        getNetData()
    }


    override fun onResume() {
        super.onResume()
        // Fetches on every resume as well as from processingLogic, so the header shows the newest
        // response each time the fragment comes back to the foreground.
        getNetData()
        // On the first resume the index is -1, so the pager goes to page 0 and the index becomes
        // 0. Later resumes leave the page alone until a SwitchDynamicListEvent sets it back to -1.
        if (mCurrentIndex == -1) {
            requireView().findViewById<ViewPager>(R.id.mDarenHomeTabsViewPager).currentItem = 0
            mCurrentIndex = 0
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    private fun getNetData() {
        // The same merchantsId is passed as both request arguments.
        CheckMerchantsIdUtils.checkMerchantsId(this) { merchantsId ->
            happyChinaApi.shopUserDynamicTop(merchantsId, merchantsId).convertExecute(
                object : OnRequestListener<ShopUserDynamicTopBean>(this) {
                    // Only onSuccess is overridden here; a successful bean is handed straight to
                    // setData.
                    override fun onSuccess(bean: ShopUserDynamicTopBean) {
                        setData(bean)
                    }
                }, this)
        }
    }


    @SuppressLint("SetTextI18n")
    private fun setData(mineTopBean: ShopUserDynamicTopBean) {
        // Assigned before anything else because setFansStateButton, called below, reads the fans
        // count from mData.
        mData = mineTopBean
        val img = mineTopBean.logo
        setImageAndDefault(img, requireView().findViewById<RoundedImageView>(R.id.mDarenHomeBgUserIconIv))
        val simg = mineTopBean.logo
        setImageAndDefault(simg, requireView().findViewById<RoundedImageView>(R.id.mDarenHomeTitleUserIconIv))
        requireView().findViewById<TextView>(R.id.mDarenHomeBgUserNameTv).text = mineTopBean.title
        requireView().findViewById<TextView>(R.id.mDarenHomeTitleUserNameTv).text = mineTopBean.title
        setFansStateButton(mineTopBean.`is_fans`() == "1")
        requireView().findViewById<TextView>(R.id.mDarenHomeBgUserSignTv).text = mineTopBean.titles
        // Null counts show "- -" instead of an empty field.
        requireView().findViewById<TextView>(R.id.mDarenHomeBgUserPraiseNumTv).text = mineTopBean.upper_count ?: "- -"
        requireView().findViewById<TextView>(R.id.mDarenHomeBgUserFansNumTv).text = mineTopBean.fans_count ?: "- -"
        requireView().findViewById<TextView>(R.id.mDarenHomeBgDarenIdTv).text =
            "网家家号：${mineTopBean.uid ?: "- -"}"

        // Type "8" selects the personal layout; any other value, including null, selects the
        // company layout.
        if (mineTopBean.type == "8") {
            requireView().findViewById<TextView>(R.id.mDarenHomeBgDarenTagTv).text =
                mineTopBean.tags ?: "- -"
            // Clears compound drawables so the icon the company branch adds through TextViewUtils
            // does not linger if a later response has type "8".
            requireView().findViewById<TextView>(R.id.mDarenHomeBgDarenTagTv).setCompoundDrawables(
                null,
                null,
                null,
                null
            )
            // INVISIBLE keeps the view's space in the layout. Null tags render as "- -" but are
            // still hidden, because isEmpty is true for null.
            requireView().findViewById<TextView>(R.id.mDarenHomeBgDarenTagTv).visibility =
                if (TextUtils.isEmpty(mineTopBean.tags)) View.INVISIBLE else View.VISIBLE

            requireView().findViewById<RoundedImageView>(R.id.mDarenHomeTagIconIv)
                .setImageResource(R.mipmap.happy_china_ic_galdeza_icon)
            requireView().findViewById<TextView>(R.id.mDarenHomeTagTitleTv).text =
                "网家家-${mineTopBean.tags ?: "- -"}"
            requireView().findViewById<TextView>(R.id.mDarenHomeTagTitleTv).textSize = 14F
            if (TextUtils.isEmpty(mineTopBean.tags)) {
                requireView().findViewById<TextView>(R.id.mDarenHomeTagTitleTv).visibility =
                    View.INVISIBLE
            }

            // addtime is treated as seconds and scaled to milliseconds before formatting; for
            // example "1600000000" becomes 1600000000000.
            requireView().findViewById<TextView>(R.id.mDarenHomeTagTimeTv).text =
                "${
                    DateUtils.getSimpleDateFormatFormat(
                        (NumberFormatUtils.toLong(mineTopBean.addtime) * 1000),
                        "yyyy-MM-dd"
                    )
                }开通"
            requireView().findViewById<TextView>(R.id.mDarenHomeTagTimeTv).textSize = 10F


            // Each branch sets both groups, so a response of the other type flips which block is
            // shown.
            requireView().findViewById<Group>(R.id.mDarenHomePersonalGroup).visibility =
                View.VISIBLE
            requireView().findViewById<Group>(R.id.mDarenHomeCompanyGroup).visibility =
                View.GONE

            requireView().findViewById<TextView>(R.id.mDarenHomePersonalProfileTv).text =
                mineTopBean.description
        } else {
            requireView().findViewById<TextView>(R.id.mDarenHomeBgDarenTagTv).text =
                mineTopBean.tags ?: "- -"
            // Adds the company icon to the tag text through TextViewUtils; the personal branch
            // clears this drawable again.
            TextViewUtils.setImageResources(
                context,
                R.mipmap.ic_company_home,
                3,
                requireView().findViewById<TextView>(R.id.mDarenHomeBgDarenTagTv)
            )
            requireView().findViewById<TextView>(R.id.mDarenHomeBgDarenTagTv).visibility =
                if (TextUtils.isEmpty(mineTopBean.tags)) View.INVISIBLE else View.VISIBLE

            // The company tag icon shows the logo, with the default-icon fallback, whereas the
            // personal branch always uses a fixed mipmap.
            setImageAndDefault(mineTopBean.logo, requireView().findViewById<RoundedImageView>(R.id.mDarenHomeTagIconIv))
            requireView().findViewById<TextView>(R.id.mDarenHomeTagTitleTv).text = "企业名称"
            requireView().findViewById<TextView>(R.id.mDarenHomeTagTitleTv).textSize = 10F
            if (TextUtils.isEmpty(mineTopBean.tags)) {
                requireView().findViewById<TextView>(R.id.mDarenHomeTagTitleTv).visibility =
                    View.INVISIBLE
            }

            requireView().findViewById<TextView>(R.id.mDarenHomeTagTimeTv).text =
                mineTopBean.tags
            requireView().findViewById<TextView>(R.id.mDarenHomeTagTimeTv).textSize = 14F
            if (TextUtils.isEmpty(mineTopBean.tags)) {
                requireView().findViewById<TextView>(R.id.mDarenHomeTagTimeTv).visibility =
                    View.INVISIBLE
            }

            requireView().findViewById<Group>(R.id.mDarenHomePersonalGroup).visibility =
                View.GONE
            requireView().findViewById<Group>(R.id.mDarenHomeCompanyGroup).visibility =
                View.VISIBLE

            // Each info line is built as a label, a newline, then the value; a null credit_code
            // leaves the value empty.
            requireView().findViewById<TextView>(R.id.mDarenHomeCompanyCreditCodeTv).text =
                Spans.builder()
                    .text("工商执照注册号/统一信用社会代码\n")
                    .text(mineTopBean.credit_code ?: "")
                    .size(16).build()
            // Uses the same seconds-to-milliseconds scaling as the personal branch, with a
            // year-month-day pattern written with Chinese unit characters.
            val addTime = DateUtils.getSimpleDateFormatFormat(
                (NumberFormatUtils.toLong(mineTopBean.addtime) * 1000),
                "yyyy年MM月dd日"
            )
            requireView().findViewById<TextView>(R.id.mDarenHomeCompanyAddTimeTv).text =
                Spans.builder()
                    .text("认证时间\n")
                    .text(addTime)
                    .size(16).build()
            requireView().findViewById<TextView>(R.id.mDarenHomeCompanyTypeTv).text =
                Spans.builder()
                    .text("组织类型\n")
                    .text("企业")
                    .size(16).build()

        }
    }


    /**
     * A null or empty URL shows the default user icon; otherwise ImageLeader loads the image into
     * the view.
     */
    private fun setImageAndDefault(simg: String?, imageView: ImageView) {
        if (TextUtils.isEmpty(simg)) {
            imageView.setImageResource(R.mipmap.ic_default_user_icon)
        } else {
            ImageLeader.setImageSmall(simg, imageView)
        }
    }


    private fun onClickFans() {
        // Forwards to attention on the tabs layout found in this fragment's view.
        requireView().findViewById<DarenHomeTabsLayout>(R.id.mDarenHomeTabsLayout)?.attention()
    }


    private fun onClickMessage() {
        CheckUtils.checkData(mData)
    }


    fun setFansStateButton(isFans: Boolean) {
        // Reads the count from mData, so it only shows fresh data when called after mData is
        // assigned; a null count shows "- -".
        requireView().findViewById<TextView>(R.id.mDarenHomeBgUserFansNumTv).text =
            mData?.fans_count ?: "- -"
    }


    private fun jumpToWjjClient() {
        // If a launch intent exists for the fixed package, that app is started. Otherwise
        // client_url is opened with ACTION_VIEW, but only when CheckUtils.checkData(mData) passes
        // and the URL is non-empty; in all other cases nothing happens.
        activity?.packageManager?.getLaunchIntentForPackage("com.galdeza.aegis")?.also {
            startActivity(it)
        } ?: run {
            if (CheckUtils.checkData(mData) && !TextUtils.isEmpty(mData?.client_url)) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(mData?.client_url)))
            }
        }
    }


    /**
     * 刷新店铺信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshDarenInfo(event: RefreshDarenInfoEvent) {
        // Returns before any requireView call, because requireView throws when the view is null.
        if (view == null) return

        // Only views are updated; mData keeps the previous response, so sharing and
        // jumpToWjjClient use the old values until the next fetch.
        event.shopInfoDataBean.run {
            if (TextUtils.isEmpty(logo)) {
                requireView().findViewById<RoundedImageView>(R.id.mDarenHomeBgUserIconIv)
                    .setImageResource(R.mipmap.ic_default_user_icon)
                requireView().findViewById<RoundedImageView>(R.id.mDarenHomeTitleUserIconIv)
                    .setImageResource(R.mipmap.ic_default_user_icon)
            } else {
                ImageLeader.setImageSmall(
                    logo,
                    requireView().findViewById<RoundedImageView>(R.id.mDarenHomeBgUserIconIv)
                )
                ImageLeader.setImageSmall(
                    logo,
                    requireView().findViewById<RoundedImageView>(R.id.mDarenHomeTitleUserIconIv)
                )
            }

            requireView().findViewById<TextView>(R.id.mDarenHomeBgUserNameTv).text = title
            requireView().findViewById<TextView>(R.id.mDarenHomeTitleUserNameTv).text = title
            // The logo, title and titles come from the event's shopInfoDataBean rather than from a
            // fetch; counts, tags and type-specific views are left untouched.
            requireView().findViewById<TextView>(R.id.mDarenHomeBgUserSignTv).text = titles
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setCurrentIndex(event: SwitchDynamicListEvent) {
        // Resetting to -1 makes the next onResume move the pager back to page 0.
        mCurrentIndex = -1
    }
}
