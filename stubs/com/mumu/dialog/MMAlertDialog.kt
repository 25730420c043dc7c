/* Stand-in for mmDialog's MMAlertDialog, not served here: an Android AlertDialog with two buttons. */
package com.mumu.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface.OnClickListener

object MMAlertDialog {
    fun showDialog(
        context: Context, title: String, message: String, cancelText: String, confirmText: String,
        cancelable: Boolean, onCancel: OnClickListener, onConfirm: OnClickListener
    ) = AlertDialog.Builder(context).setTitle(title).setMessage(message)
        .setNegativeButton(cancelText, onCancel).setPositiveButton(confirmText, onConfirm).setCancelable(cancelable).show()
}
