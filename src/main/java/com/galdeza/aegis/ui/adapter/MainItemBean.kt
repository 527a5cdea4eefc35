/*
 * Pairs a row title with its click listener; both may be null.
 */
package com.galdeza.aegis.ui.adapter

import android.view.View

data class MainItemBean(val title: String?, val listener: View.OnClickListener?)
