/*
 * Shows a full-screen, non-cancelable privacy prompt whose body text embeds two titled links built
 * from string resources. The body is assembled once in init: buildContentSpan formats the template
 * and attaches a click span over each title, and initContent sets link movement on the text.
 * Commit, cancel and both title taps are all forwarded to one optional listener, and only commit
 * dismisses the dialog itself.
 */
package com.belrefen.apps.xjspread.view.privacy

import android.app.Dialog
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belrefen.apps.xjspread.R
import com.belrefen.apps.xjspread.utils.ClickAbleSpan

class PrivacyPolicyDialog(context: Context) : Dialog(context, R.style.ActionSheetDialogStyle) {

    /**
     * Read at tap time inside each click lambda, so a listener set after construction still
     * receives taps even though the spans were built in init.
     */
    private var listener: OnPrivacyClickListener? = null

    init {
        setContentView(layoutInflater.inflate(R.layout.dialog_privacy_policy, null))

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        initContent(findViewById(R.id.tv_privacy_content))
        findViewById<View>(R.id.tv_privacy_commit).setOnClickListener{view->
            dismiss()
            listener?.onPrivacyCommitClick(view)
        }
        findViewById<View>(R.id.tv_privacy_cancel).setOnClickListener{view->
            listener?.onPrivacyCancelClick(view)
        }
    }

    private fun initContent(tvContent: TextView?) {
        tvContent?.text = SpannableStringBuilder(buildContentSpan(tvContent?.context))
        // LinkMovementMethod is what lets the TextView pass taps to clickable spans in its text.
        tvContent?.movementMethod = LinkMovementMethod.getInstance()
    }

    // Inserts both document titles into the content text and makes each title clickable
    private fun buildContentSpan(context: Context?): SpannableString {
        val userAbout =
            String.format(FORMAT_STR, context?.resources?.getString(R.string.privacy_user_about))
        val about = String.format(FORMAT_STR, context?.resources?.getString(R.string.privacy_about))

        val sourceStr = context?.resources?.getString(R.string.privacy_dialog_content) ?: ""
        val color = ContextCompat.getColor(context!!, R.color.common_color_branding)
        val size = context.resources.getDimension(R.dimen.common_fs_normal3)
        val userAboutSpan = ClickAbleSpan(color, size) {view->
            listener?.onPrivacyUserAboutClick(view)
        }
        val aboutSpan = ClickAbleSpan(color, size) {view->
            listener?.onPrivacyAboutClick(view)
        }

        // The template's two %s slots take the wrapped titles in order. Example: template "Read%s
        // and%s" with titles A and B gives "Read 《A》 and 《B》", and the first span covers indices 4
        // to 8, the four characters " 《A》".
        val content = String.format(sourceStr, userAbout, about)
        val contentSpannable = SpannableString(content)
        // Each span starts at the first occurrence of its title, so the ranges follow the
        // formatted text rather than fixed offsets in the template.
        contentSpannable.setSpan(
            userAboutSpan,
            content.indexOf(userAbout),
            content.indexOf(userAbout) + userAbout.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        contentSpannable.setSpan(
            aboutSpan,
            content.indexOf(about),
            content.indexOf(about) + about.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return contentSpannable
    }

    fun setOnPrivacyClickListener(listener: OnPrivacyClickListener): PrivacyPolicyDialog {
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

    interface OnPrivacyClickListener {
        fun onPrivacyCommitClick(view: View)
        fun onPrivacyCancelClick(view: View)
        fun onPrivacyUserAboutClick(view: View)
        fun onPrivacyAboutClick(view: View)
    }

    companion object {
        /**
         * Wraps a title in 《》 with a leading space, and that space falls inside the span range.
         */
        const val FORMAT_STR = " 《%s》"
    }
}
