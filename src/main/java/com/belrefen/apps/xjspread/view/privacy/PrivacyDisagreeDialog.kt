/*
 * Shows a full-screen, non-cancelable confirmation dialog and reports which of its two buttons was
 * tapped to a single registered listener. The commit button dismisses the dialog before notifying,
 * while the cancel button only notifies and leaves the dialog showing.
 */
package com.belrefen.apps.xjspread.view.privacy

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.belrefen.apps.xjspread.R

class PrivacyDisagreeDialog(context: Context) : Dialog(context, R.style.ActionSheetDialogStyle) {

    /**
     * Stays null until setOnPrivacyDisagreeClickListener is called, so taps before then do nothing
     * beyond the commit button's own dismiss.
     */
    private var listener: OnPrivacyDisagreeClickListener? = null

    init {
        setContentView(layoutInflater.inflate(R.layout.dialog_privacy_policy_disagree, null))

        // Back presses and touches outside do not close the dialog, so only the two buttons can
        // act on it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.tv_privacy_cancel).setOnClickListener { view ->
            listener?.onPrivacyDisagreeCancelClick(
                view
            )
        }
        findViewById<View>(R.id.tv_privacy_commit).setOnClickListener { view ->
            dismiss()
            listener?.onPrivacyDisagreeCommitClick(view)
        }
    }

    fun setOnPrivacyDisagreeClickListener(listener: OnPrivacyDisagreeClickListener): PrivacyDisagreeDialog {
        this.listener = listener
        return this
    }

    override fun show() {
        super.show()
        val window = window
        if (null != window) {
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT

            window.decorView.setPadding(0, 0, 0, 0)

            window.attributes = params
        }
    }

    interface OnPrivacyDisagreeClickListener {
        fun onPrivacyDisagreeCommitClick(view: View)
        fun onPrivacyDisagreeCancelClick(view: View)
    }
}
