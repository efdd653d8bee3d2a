/*
 * Sets up the main menu's four buttons, giving each a press effect and a NavigationListener that
 * receives the button's index. When the "app" preferences hold a non-empty title, it also shows a
 * dialog announcing that app, with open and close buttons.
 */
package com.mitador

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.ActionClickListener
import app.ui.NavigationListener
import app.ui.OpenAppListener
import com.adisoft.topishmoqlar.R
import extensions.applyPressEffect

/** The main menu: riddles, picture riddles, info and points; and the announced app, if any. */
class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Because it is static on the JVM, Java callers reach it as
         * MainActivity.handleDialogClick.
         */
        @JvmStatic
        fun handleDialogClick(activity: MainActivity, dialog: Dialog) {
            dialog.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The list order sets each button's type: riddles 0, picture riddles 1, info 2, points 3.
        // Reordering the list changes where each button leads.
        listOf(R.id.btnRiddles, R.id.btnPicRiddles, R.id.btnInfo, R.id.btnPoints).forEachIndexed { type, id ->
            val button = findViewById<View>(id)
            button.applyPressEffect()
            button.setOnClickListener(NavigationListener(this, type))
        }
        val prefs = getSharedPreferences("app", MODE_PRIVATE)
        // A missing title falls back to the empty default, and then no dialog is shown.
        val title = prefs.getString("title", "")
        if (!title.isNullOrEmpty()) {
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.app_dialog)
            dialog.findViewById<TextView>(R.id.tvTitle).text = title
            // The open button's listener gets the prefs along with the dialog.
            dialog.findViewById<View>(R.id.btnOpen).setOnClickListener(OpenAppListener(this, dialog, prefs))
            dialog.findViewById<View>(R.id.btnClose).setOnClickListener(ActionClickListener(this, dialog, 2))
            dialog.show()
        }
    }
}
