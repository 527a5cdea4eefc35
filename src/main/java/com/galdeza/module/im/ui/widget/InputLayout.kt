/*
 * A LinearLayout that inflates im_layout_input into itself on construction, so declaring it brings
 * that layout's children along.
 */
package com.galdeza.module.im.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.galdeza.module.im.R

class InputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.im_layout_input, this)
    }

}
