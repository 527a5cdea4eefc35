/*
 * A second listener with the same empty behavior, only bracketing each click with instrumentation
 * enter and exit calls.
 */
package com.galdeza.client.shop.ui.activity

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

internal object NoOpSecondaryClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        NBSActionInstrumentation.onClickEventExit()
    }
}
