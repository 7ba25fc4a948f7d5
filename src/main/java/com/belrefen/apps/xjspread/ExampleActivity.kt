/*
 * Builds a PrivacyPolicyDialogGroup when the activity is created, with this activity as both its
 * context and its click listener, then shows it. Three callbacks only write a log line, and the
 * decline callback closes the activity.
 */
package com.belrefen.apps.xjspread

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import com.belrefen.apps.xjspread.view.privacy.PrivacyPolicyDialogGroup

/**
 * Example caller: shows the privacy dialogs at start and ends when the policy is declined for good.
 */
class ExampleActivity : Activity(), PrivacyPolicyDialogGroup.OnPrivacyDialogGroupClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PrivacyPolicyDialogGroup(this).setListener(this).show()
    }

    override fun onPrivacyAgreeClick(view: View) {
        Log.i(TAG, "privacy policy agreed")
    }

    override fun onPrivacyDisagreeCancelClick(view: View) {
        // The group leaves the disagree dialog showing after this callback, so finishing the
        // activity is what ends the flow.
        finish()
    }

    override fun onPrivacyUserAboutClick(view: View) {
        Log.i(TAG, "user agreement opened")
    }

    override fun onPrivacyAboutClick(view: View) {
        Log.i(TAG, "privacy policy opened")
    }

    companion object {
        private const val TAG = "ExampleActivity"
    }
}
