/*
 * A RecyclerView preset as a vertical list backed by its own MessageAdapter, which is created with
 * no data.
 */
package com.galdeza.module.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdeza.module.im.ui.adapter.MessageAdapter

class MessageLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    private val mMessageAdapter = MessageAdapter(null)
    init {
        setLayoutFrozen(false)
        // A cache size of zero sends off-screen rows straight to the recycled pool, so they are
        // rebound when they scroll back.
        setItemViewCacheSize(0)
        setHasFixedSize(true)
        isFocusableInTouchMode = false
        layoutManager = LinearLayoutManager(getContext())
        adapter=mMessageAdapter
        getMessageListData()
    }


    private fun getMessageListData(){

    }

}
