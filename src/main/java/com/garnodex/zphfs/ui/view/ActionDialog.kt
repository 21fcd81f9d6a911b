/*
 * A builder over a platform Dialog. build() must come first because it creates the dialog that
 * every setter and show() use. Each setter returns this, so calls chain, for example
 * build().setTitleText(t).setOnClickListener(l).show().
 */
package com.garnodex.zphfs.ui.view

import android.app.Dialog
import android.widget.Button
import android.widget.TextView
import com.garnodex.zphfs.R
import com.garnodex.zphfs.base.BaseActivity
import com.garnodex.zphfs.utils.click

/**
 * A dialog with a title, a long scrolling text and two buttons. The cancel button only closes it;
 * the other closes it and calls the listener.
 */
class ActionDialog(private val activity: BaseActivity) {

    interface OnClickListener {
        fun onClick()
    }

    /**
     * Calling any setter or show() before build() throws UninitializedPropertyAccessException.
     */
    private lateinit var dialog: Dialog
    private var listener: OnClickListener? = null

    fun build(): ActionDialog {
        dialog = Dialog(activity)
        dialog.setContentView(R.layout.dialog_action)
        dialog.findViewById<Button>(R.id.bt_cancel).click { dialog.dismiss() }
        dialog.findViewById<Button>(R.id.bt_sus).click {
            // The dialog is dismissed before the listener runs, so whatever the listener does
            // happens with the dialog already closed.
            dialog.dismiss()
            // The listener is read at click time, so setOnClickListener may follow build(). With
            // no listener set, this button only dismisses the dialog.
            listener?.onClick()
        }
        return this
    }

    fun setTitleText(text: String) = setText(R.id.tv_title, text)

    fun setContentText(text: String) = setText(R.id.tv_content, text)

    fun setBtCancelText(text: String) = setText(R.id.bt_cancel, text)

    fun setBtSusText(text: String) = setText(R.id.bt_sus, text)

    private fun setText(id: Int, text: String): ActionDialog {
        dialog.findViewById<TextView>(id).text = text
        return this
    }

    fun setOnClickListener(listener: OnClickListener): ActionDialog {
        this.listener = listener
        return this
    }

    fun show() {
        dialog.show()
    }
}
