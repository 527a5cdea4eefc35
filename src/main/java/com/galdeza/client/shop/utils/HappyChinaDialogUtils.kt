/*
 * Shows a bottom sheet with copy, delete and cancel actions for a comment item. Before showing the
 * sheet, it sets the peek height to the content's measured height and makes the sheet's container
 * transparent and centred at the top. Delete and its separator line appear only when isHasDel is
 * true. Copy and delete call the optional listener and then dismiss the sheet.
 */
package com.galdeza.client.shop.utils

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.galdeza.client.shop.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

object HappyChinaDialogUtils {

    fun show(activity: Activity,isHasDel:Boolean,listener: OnViewClickListener?){
        val view = activity.layoutInflater.inflate(R.layout.happy_china_dialog_comment_item, null)
        val dialog = BottomSheetDialog(activity)
        dialog.setContentView(view)
        // setContentView has already wrapped the view in the sheet's container. That parent is the
        // view BottomSheetBehavior is attached to, so this cast depends on the call above.
        val parent = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the content's natural
        // height. Using it as the peek height makes the sheet open to its full content.
        view.measure(0, 0)
        behavior.peekHeight = view.measuredHeight
        parent.setBackgroundColor(Color.TRANSPARENT)
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        parent.layoutParams = params
        dialog.show()

        // Visibility is set only after show and after the measurement above.
        view.findViewById<TextView>(R.id.mDeleteTextView).visibility=if (isHasDel) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.mLineView).visibility=if (isHasDel) View.VISIBLE else View.GONE
        //复制
        view.findViewById<TextView>(R.id.mCopyTextView).setOnClickListener {
            listener?.onCopy()
            dialog.dismiss()
        }
        //删除
        view.findViewById<TextView>(R.id.mDeleteTextView).setOnClickListener {
            listener?.onDelete()
            dialog.dismiss()
        }
        //取消
        view.findViewById<TextView>(R.id.mCancelTextView).setOnClickListener {
            dialog.dismiss()
        }
    }


    /**
     * Both callbacks have empty default bodies, so callers override only the action they handle.
     */
    interface OnViewClickListener{
         fun onCopy(){}
         fun onDelete(){}
    }
}
