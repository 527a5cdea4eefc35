/*
 * Exposes the activity's mProgressDialog as a mutable property reference. Get and set read and
 * write it on the receiver given to the constructor, and the remaining members describe the
 * property for reflection.
 */
package com.galdeza.client.shop.ui.activity.daren

import android.app.ProgressDialog
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ProgressDialogPropertyReference(activity: DarenGoodsAddAndEditActivity) : MutablePropertyReference0(activity) {

    override fun get() = (receiver as DarenGoodsAddAndEditActivity).mProgressDialog

    /**
     * The value is cast, so anything other than a ProgressDialog or null throws
     * ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as DarenGoodsAddAndEditActivity).mProgressDialog = value as ProgressDialog?
    }

    override val name: String get() = "mProgressDialog"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(DarenGoodsAddAndEditActivity::class.java)

    override fun getSignature(): String = "getMProgressDialog()Landroid/app/ProgressDialog;"
}
