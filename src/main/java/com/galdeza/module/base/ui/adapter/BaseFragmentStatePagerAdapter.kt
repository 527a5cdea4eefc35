/*
 * State-saving counterpart of the fragment pager adapter. Pages come from a fragment list, with
 * optional titles. The class is open, so subclasses can extend it.
 */
package com.galdeza.module.base.ui.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 *    desc   : fragment的adapter
 */
open class BaseFragmentStatePagerAdapter : FragmentStatePagerAdapter {

    private var fragmentList: List<Fragment>? = null
    private var titleList: List<String>? = null

    constructor(fm: FragmentManager, fragmentList: List<Fragment>?) : super(fm) {
        this.fragmentList = fragmentList
    }

    constructor(fm: FragmentManager, fragments: List<Fragment>?, titleList: List<String>?) : this(fm, fragments) {
        this.titleList = titleList
    }

    override fun getItem(position: Int): Fragment {
        val fragment = fragmentList?.get(position)
        // A null list yields an empty Fragment instead of null.
        return fragment ?: Fragment()
    }

    override fun getCount(): Int {
        return if (fragmentList != null) {
            fragmentList!!.size
        } else 0
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Positions past the end of the title list get no title; two titles over four pages leave
        // positions 2 and 3 null.
        return if (titleList != null && position < titleList!!.size) titleList!![position] else null
    }

    override fun finishUpdate(container: ViewGroup) {
        try {
            // A NullPointerException thrown while committing is printed and swallowed instead of
            // crashing the app.
            super.finishUpdate(container)
        }catch (e :NullPointerException){
            e.printStackTrace()
        }

    }
}
