/*
 * Opens the parameter dialog on click and hands the returned name and value to the activity's
 * addOptionalView, with true as its third argument.
 */
package com.galdeza.client.shop.ui.activity.daren

import android.view.View
import com.galdeza.client.shop.utils.ParameterDialog

internal class ProcessingLogicClickListener(private val activity: DarenGoodsAddAndEditActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        ParameterDialog.showParameterDialog(activity) { name, value -> activity.addOptionalView(name, value, true) }
    }
}
