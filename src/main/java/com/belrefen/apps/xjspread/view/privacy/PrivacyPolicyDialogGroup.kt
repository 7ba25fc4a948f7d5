/*
 * Coordinates the privacy prompt and the disagree confirmation as one flow and exposes a single
 * listener to callers. show opens the policy dialog; its cancel swaps it for the disagree dialog,
 * and commit in either dialog is reported as agreement. Title taps and the disagree dialog's
 * cancel are passed straight through, and no path here reopens the policy dialog.
 */
package com.belrefen.apps.xjspread.view.privacy

import android.content.Context
import android.view.View

class PrivacyPolicyDialogGroup(context: Context) : PrivacyPolicyDialog.OnPrivacyClickListener,
    PrivacyDisagreeDialog.OnPrivacyDisagreeClickListener {

    private var privacyPolicyDialog: PrivacyPolicyDialog? = null
    private var privacyDisagreeDialog: PrivacyDisagreeDialog? = null
    private var listener: OnPrivacyDialogGroupClickListener? = null

    init {
        privacyPolicyDialog = PrivacyPolicyDialog(context)
        privacyPolicyDialog?.setOnPrivacyClickListener(this)

        privacyDisagreeDialog = PrivacyDisagreeDialog(context)
        privacyDisagreeDialog?.setOnPrivacyDisagreeClickListener(this)
    }

    /**
     * The isShowing checks keep repeated taps from dismissing or showing a dialog twice.
     */
    override fun onPrivacyCancelClick(view: View) {
        if (privacyPolicyDialog?.isShowing == true) {
            privacyPolicyDialog?.dismiss()
        }
        if (privacyDisagreeDialog?.isShowing != true) {
            privacyDisagreeDialog?.show()
        }
    }

    override fun onPrivacyCommitClick(view: View) {
        listener?.onPrivacyAgreeClick(view)
    }

    override fun onPrivacyUserAboutClick(view: View) {
        listener?.onPrivacyUserAboutClick(view)
    }

    override fun onPrivacyAboutClick(view: View) {
        listener?.onPrivacyAboutClick(view)
    }

    override fun onPrivacyDisagreeCommitClick(view: View) {
        listener?.onPrivacyAgreeClick(view)
    }

    /**
     * The disagree dialog stays visible here; closing or reacting to it is left to the group
     * listener.
     */
    override fun onPrivacyDisagreeCancelClick(view: View) {
        listener?.onPrivacyDisagreeCancelClick(view)
    }

    fun setListener(listener: OnPrivacyDialogGroupClickListener): PrivacyPolicyDialogGroup {
        this.listener = listener
        return this
    }

    fun show() {
        // Calling show again while the prompt is already up does nothing.
        if (privacyPolicyDialog?.isShowing != true) {
            privacyPolicyDialog?.show()
        }
    }

    interface OnPrivacyDialogGroupClickListener {
        fun onPrivacyAgreeClick(view: View)
        fun onPrivacyDisagreeCancelClick(view: View)
        fun onPrivacyUserAboutClick(view: View)
        fun onPrivacyAboutClick(view: View)
    }
}
