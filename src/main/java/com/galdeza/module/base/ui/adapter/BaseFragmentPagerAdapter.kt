/*
 * Pager adapter over a fragment list with optional tab titles. The ViewPager reads the count,
 * pages and titles from these lists. setNewData swaps in a new list and asks the pager to refresh.
 */
package com.galdeza.module.base.ui.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 *    desc   : fragment的adapter
 */
class BaseFragmentPagerAdapter : FragmentPagerAdapter {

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
        // A title list shorter than the page list leaves the extra tabs untitled; three titles
        // over five pages give null for positions 3 and 4.
        return if (titleList != null && position < titleList!!.size) titleList!![position] else null
    }

    fun setNewData(fragments: List<Fragment>?) {
        // Copies the list instead of mutating the one passed to the constructor, then fills it
        // with the new fragments before assigning it.
        val newList = fragmentList!!.toMutableList()
        newList.clear()
        newList.addAll(0, fragments!!.toMutableList())
        fragmentList = newList
        notifyDataSetChanged()
    }

    override fun finishUpdate(container: ViewGroup) {
        // A NullPointerException thrown while committing is printed and swallowed instead of
        // crashing the app.
        try {
            super.finishUpdate(container)
        }catch (e :NullPointerException){
            e.printStackTrace()
        }

    }
}
