/*
 * Function object that builds a new, empty HomeProcessAdapter with the process list item layout
 * each time it is invoked.
 */
package com.galdeza.aegis.ui.fragment

import com.galdeza.aegis.R
import com.galdeza.aegis.ui.adapter.HomeProcessAdapter

internal object HomeProcessAdapterFactory : () -> HomeProcessAdapter {
    override fun invoke(): HomeProcessAdapter {
        return HomeProcessAdapter(R.layout.item_process_list, null)
    }

}
