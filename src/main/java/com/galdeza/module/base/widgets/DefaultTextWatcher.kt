package com.galdeza.module.base.widgets

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher whose callbacks do nothing; subclasses override the one they need.
 */
open class DefaultTextWatcher : TextWatcher {
    /**
     * Parameters are non-null in Kotlin; a null passed from Java fails before the body runs.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
    }
}
