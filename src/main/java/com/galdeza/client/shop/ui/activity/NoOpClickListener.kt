/*
 * Click listener that does nothing but report each click's start and end to the instrumentation
 * agent.
 */
package com.galdeza.client.shop.ui.activity

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        NBSActionInstrumentation.onClickEventExit()
    }
}
