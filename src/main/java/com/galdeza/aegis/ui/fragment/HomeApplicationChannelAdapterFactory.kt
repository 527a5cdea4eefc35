/*
 * Acts as a no-argument function that returns a new HomeApplicationChannelAdapter on each call,
 * using the channel list item layout and no initial data.
 */
package com.galdeza.aegis.ui.fragment

import com.galdeza.aegis.R
import com.galdeza.aegis.ui.adapter.HomeApplicationChannelAdapter

internal object HomeApplicationChannelAdapterFactory : () -> HomeApplicationChannelAdapter {
    override fun invoke(): HomeApplicationChannelAdapter {
        return HomeApplicationChannelAdapter(R.layout.item_application_channel_list, null)
    }

}
