/*
 * Fills the dialog from a PrivacyModel at construction and leaves the buttons for later calls. A
 * null model leaves the title and text empty.
 */
package org.cocos2dx.javascript.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import org.cocos2d.demo.R
import org.cocos2dx.javascript.bean.PrivacyModel

/**
 * Shows the privacy title and text with two buttons; their text and action are set by the caller.
 */
class PrivacyDialog(context: Context, privacyModel: PrivacyModel?) : Dialog(context) {

    init {
        // The no-title feature has to be requested before setContentView, because the window
        // rejects feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_privacy)
        findViewById<TextView>(R.id.tv_privacy_title)?.text = privacyModel?.title
        findViewById<TextView>(R.id.tv_privacy_content)?.text = privacyModel?.content
    }

    fun setExit(text: String, listener: View.OnClickListener) {
        val button = findViewById<Button>(R.id.btn_privacy_exit)
        button?.text = text
        // A click does not dismiss the dialog by itself, so the listener has to do that.
        button?.setOnClickListener(listener)
    }

    fun setAgree(text: String, listener: View.OnClickListener) {
        val button = findViewById<Button>(R.id.btn_privacy_agree)
        button?.text = text
        button?.setOnClickListener(listener)
    }
}
