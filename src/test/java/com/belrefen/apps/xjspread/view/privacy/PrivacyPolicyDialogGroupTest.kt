/*
 * Robolectric tests that drive PrivacyPolicyDialogGroup by clicking views found by id, and record
 * each listener callback as a short tag in heard. The dialogs the group creates internally are
 * reached through ShadowDialog's latest-dialog tracking. The helpers build on each other:
 * showPolicy shows the group, and showDisagree goes through the policy dialog's cancel button.
 */
package com.belrefen.apps.xjspread.view.privacy

import android.app.Activity
import android.app.Dialog
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.belrefen.apps.xjspread.ExampleActivity
import com.belrefen.apps.xjspread.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PrivacyPolicyDialogGroupTest {
    /**
     * Tags arrive in call order. JUnit makes a new instance of this class for each test, so the
     * list starts empty every time.
     */
    private val heard = mutableListOf<String>()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val group = PrivacyPolicyDialogGroup(activity).setListener(
        object : PrivacyPolicyDialogGroup.OnPrivacyDialogGroupClickListener {
            override fun onPrivacyAgreeClick(view: View) { heard += "agree" }
            override fun onPrivacyDisagreeCancelClick(view: View) { heard += "decline" }
            override fun onPrivacyUserAboutClick(view: View) { heard += "userAbout" }
            override fun onPrivacyAboutClick(view: View) { heard += "about" }
        })

    /**
     * Returns whichever dialog was shown most recently, so the value changes after any click that
     * opens a new dialog.
     */
    private fun latest(): Dialog = ShadowDialog.getLatestDialog()
    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()
    private fun showPolicy(): Dialog = group.show().let { latest() }
    /**
     * The disagree dialog can only be reached through the policy dialog, so every disagree test
     * first passes through the policy dialog.
     */
    private fun showDisagree(): Dialog = showPolicy().click(R.id.tv_privacy_cancel).let { latest() }
    /**
     * Titles appear in the content text wrapped in 《 and 》.
     */
    private fun title(res: Int) = "《" + activity.getString(res) + "》"

    /**
     * Locates the title in the content text and fires the span covering it. single() fails the
     * test if no span or more than one span covers that range.
     */
    private fun clickTitle(policy: Dialog, res: Int) {
        val content = policy.findViewById<TextView>(R.id.tv_privacy_content)
        val start = content.text.indexOf(title(res))
        (content.text as Spanned).getSpans(start, start + title(res).length, ClickableSpan::class.java)
            .single().onClick(content)
    }

    @Test
    fun showShowsThePolicyDialogOnceWithBothTitles() {
        val policy = showPolicy()
        // A second show must not open another dialog, so the count of shown dialogs stays at one.
        group.show()
        assertTrue(policy is PrivacyPolicyDialog && policy.isShowing)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        val text = policy.findViewById<TextView>(R.id.tv_privacy_content).text
        val user = text.indexOf(title(R.string.privacy_user_about))
        // The user agreement title must be present and must come before the privacy policy title.
        assertTrue(user >= 0 && user < text.indexOf(title(R.string.privacy_about)))
    }

    @Test
    fun agreeDismissesThePolicyDialog() {
        val policy = showPolicy()
        policy.click(R.id.tv_privacy_commit)
        assertFalse(policy.isShowing)
        assertEquals(listOf("agree"), heard)
    }

    @Test
    fun disagreeSwapsToTheDisagreeDialog() {
        val policy = showPolicy()
        val disagree = showDisagree()
        assertFalse(policy.isShowing)
        assertTrue(disagree is PrivacyDisagreeDialog && disagree.isShowing)
        // Swapping dialogs calls no listener method.
        assertEquals(emptyList<String>(), heard)
    }

    @Test
    fun agreeOnTheDisagreeDialogDismissesIt() {
        val disagree = showDisagree()
        disagree.click(R.id.tv_privacy_commit)
        assertFalse(disagree.isShowing)
        assertEquals(listOf("agree"), heard)
    }

    @Test
    fun declineLeavesTheDisagreeDialogToTheListener() {
        val disagree = showDisagree()
        disagree.click(R.id.tv_privacy_cancel)
        // Decline reports to the listener but keeps the dialog open, leaving it to the caller to
        // close it.
        assertTrue(disagree.isShowing)
        assertEquals(listOf("decline"), heard)
    }

    @Test
    fun eachTitleSpanReportsItsOwnDocument() {
        val policy = showPolicy()
        clickTitle(policy, R.string.privacy_user_about)
        clickTitle(policy, R.string.privacy_about)
        assertEquals(listOf("userAbout", "about"), heard)
    }

    @Test
    fun backLeavesEitherDialogShowing() {
        val policy = showPolicy()
        policy.onBackPressed()
        assertTrue(policy.isShowing)
        val disagree = showDisagree()
        disagree.onBackPressed()
        assertTrue(disagree.isShowing)
    }

    @Test
    fun exampleActivityShowsThePolicyAndFinishesOnDecline() {
        val example = Robolectric.buildActivity(ExampleActivity::class.java).setup().get()
        // Activity setup runs onCreate, which shows the group, so the latest dialog here belongs
        // to that activity.
        val policy = latest()
        assertTrue(policy is PrivacyPolicyDialog && policy.isShowing)
        // A title click only logs, so the policy dialog is still showing for the cancel click that
        // follows.
        clickTitle(policy, R.string.privacy_user_about)
        policy.click(R.id.tv_privacy_cancel)
        // latest() now returns the disagree dialog opened by the previous click.
        latest().click(R.id.tv_privacy_cancel)
        assertTrue(example.isFinishing)
    }
}
