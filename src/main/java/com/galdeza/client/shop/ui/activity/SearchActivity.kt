/*
 * Runs a search screen with a text box and a list of past keywords kept in preferences under one
 * key. Submitting a query adds it to the stored list only if it is not already there, then opens
 * SearchListActivity with it. onResume reloads the list newest first, and tapping a row searches
 * that keyword again. The clear control deletes the stored list, puts an empty adapter in place,
 * and is shown by setHistoryData only while stored history is non-empty.
 */
package com.galdeza.client.shop.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager

import com.galdeza.client.shop.R
import com.galdeza.client.shop.ui.adapter.HistoryKeywordAdapter
import com.galdeza.client.shop.utils.PreferencesSaver
import com.galdeza.client.shop.utils.SearchViewUtil
import com.galdeza.module.base.utils.LogUtil
import com.galdeza.module.common.ui.activity.MyBaseActivity
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : MyBaseActivity() {
    companion object {

        /**
         * The submit, display and clear paths all share this key, so renaming it orphans any
         * history already saved.
         */
        const val PREFERENCES_KEY_KEYWORD_LIST = "preferences_key_keyword_list"

        /**
         * The extras bundle is empty, so the results screen gets no arguments from here.
         */
        fun newInstance(context: Context): Intent {
            val intent = Intent(context, SearchActivity::class.java)
            val extras = Bundle()
            intent.putExtras(extras)
            return intent
        }
    }

    // Reloading here rather than in initView means a keyword saved on submit shows up when the
    // user comes back from the results screen.
    override fun onResume() {
        super.onResume()
        setHistoryData()//设置历史记录数据
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_search)
    }

    override fun initView() {
        mRecyclerViewHistory.setPullRefreshAndLoadingMoreEnabled(false, false)
        mRecyclerViewHistory.layoutManager = LinearLayoutManager(this)


        //修改输入框字体大小和颜色
        val textView = mSearchView.findViewById(R.id.search_src_text) as SearchView.SearchAutoComplete
        textView.setTextColor(Color.parseColor("#808080"))
        textView.textSize = 13f

        //设置没有下划线
        SearchViewUtil.setNoLine(mSearchView)

        SearchViewUtil.setSearchView(mSearchView)

        mSearchView.queryHint = "请输入关键字…"


    }


    override fun initListener() {
        mCancelTextView.setOnClickListener(this)

        mSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {

                LogUtil.e("TAG", "======onQueryTextSubmit============" + query)

                // The list is read fresh on each submit and is null when nothing is stored yet.
                // The scan below matches exactly and is case-sensitive: with "shoe" stored, "Shoe"
                // is added as a new entry.
                var listKey: ArrayList<String>? = PreferencesSaver.getStrList(this@SearchActivity, PREFERENCES_KEY_KEYWORD_LIST)
                var isContains = false
                if (listKey == null) {
                    listKey = ArrayList()
                } else {
                    for (i in listKey.indices) {
                        if (query == listKey[i]) {
                            isContains = true
                            break
                        }
                    }
                }
                if (!isContains) {
                    listKey!!.add(query)
                    // A new keyword goes on the end, so stored order is oldest first, and
                    // setHistoryData reverses it for display.
                    PreferencesSaver.putStrList(this@SearchActivity, PREFERENCES_KEY_KEYWORD_LIST, listKey)
                }



                startActivity(SearchListActivity.newInstance(this@SearchActivity, query))



                // Returning false leaves the SearchView free to run its default submit handling
                // after this listener.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {

                LogUtil.e("TAG", "======onQueryTextChange============")
                // Text changes are only logged; no live suggestions are offered.
                return false
            }
        })



        mClearHistoryLayout.setOnClickListener { v ->
            val mListHistory = PreferencesSaver.getStrList(mContext, PREFERENCES_KEY_KEYWORD_LIST)
            // With nothing stored, the click does nothing.
            if (mListHistory != null && mListHistory.size > 0) {
                PreferencesSaver.removeAttr(mContext, PREFERENCES_KEY_KEYWORD_LIST)
                val list = ArrayList<String>()
                // The listener hides the clear control when told there is a keyword and shows it
                // otherwise. The data passed below is an empty list, so no rows appear.
                val mAdapter = HistoryKeywordAdapter(R.layout.adapter_history_keyword_layout, null, object : HistoryKeywordAdapter.OnIsHasKeywordListener {
                    override fun setIsHasKeyword(isHasKeyword: Boolean) {
                        if (isHasKeyword) {
                            mClearHistoryLayout.visibility = View.GONE
                        } else {
                            mClearHistoryLayout.visibility = View.VISIBLE
                        }
                    }
                })
                mAdapter.replaceData(list)
                mRecyclerViewHistory.adapter = mAdapter
                // History is now empty, so the clear control is hidden directly.
                mClearHistoryLayout.visibility = View.GONE
            }

        }
    }

    override fun processingLogic() {

    }

    override fun onClick(v: View) {

        super.onClick(v)
        // The cancel view is the only id handled here, and it closes the screen.
        when (v.id) {
            R.id.mCancelTextView -> finish()
        }
    }


    private fun setHistoryData() {

        val mListHistory = PreferencesSaver.getStrList(this, PREFERENCES_KEY_KEYWORD_LIST)

        if (mListHistory != null && mListHistory.size > 0) {
            // reverse() changes the loaded list in place, so a stored list a, b, c shows as c, b,
            // a. The reversed order is never written back.
            mListHistory.reverse()
            val mAdapter = HistoryKeywordAdapter(R.layout.adapter_history_keyword_layout, null, object : HistoryKeywordAdapter.OnIsHasKeywordListener {
                override fun setIsHasKeyword(isHasKeyword: Boolean) {
                    if (isHasKeyword) {
                        mClearHistoryLayout.visibility = View.GONE
                    } else {
                        mClearHistoryLayout.visibility = View.VISIBLE
                    }
                }
            })
            mAdapter.replaceData(mListHistory)
            mRecyclerViewHistory.adapter = mAdapter
            // The position indexes the reversed list, so the tapped keyword is searched again
            // without being added back to history.
            mAdapter.setOnItemClickListener { adapter, view, position -> startActivity(SearchListActivity.newInstance(this@SearchActivity, mAdapter.getItem(position) as String)) }
            mClearHistoryLayout.visibility = View.VISIBLE
        } else {
            // If nothing is stored, the clear control stays hidden and the existing adapter is
            // left as it is.
            mClearHistoryLayout.visibility = View.GONE
        }
    }
}
