/*
 * Builds the mine page from fragment_new_mine. Its only behaviour is two buttons: one logs out
 * through the shared MineFragmentLogoutClickListener, and the other opens ImTestActivity.
 * refreshOnceData, initView and processingLogic have empty bodies, so the page loads no data of
 * its own.
 */
package com.galdeza.aegis.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.galdeza.aegis.R
import com.galdeza.module.base.ui.fragment.ViewPageFragment
import com.galdeza.module.im.ImTestActivity

class MineFragment : ViewPageFragment() {

    companion object {
        fun newInstance() =
            MineFragment()
    }

    override fun loadViewLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_new_mine, container, false)
    }

    override fun refreshOnceData() {

    }

    override fun initView() {

    }

    override fun initListener() {
        // One shared listener object serves every instance, because it holds no state.
        view!!.findViewById<Button>(R.id.logoutButton).setOnClickListener(MineFragmentLogoutClickListener)
        view!!.findViewById<Button>(R.id.imTestButton).setOnClickListener {
            startActivity(
                Intent(
                    context,
                    ImTestActivity::class.java
                )
            )
        }
    }

    override fun processingLogic() {

    }
}
