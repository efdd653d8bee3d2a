/*
 * Fills the info screen's list with one row for each other app, pairing the title and package
 * string arrays by index, and wires the share and rate buttons.
 */
package com.mitador

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.model.AppAd
import app.ui.ActionClickListener
import app.ui.ShareOrRateListener
import com.adisoft.topishmoqlar.R

/** Other apps, and sharing and rating this one. */
class InfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)
        val list = findViewById<LinearLayout>(R.id.appsList)
        val titles = resources.getStringArray(R.array.other_app_titles)
        val packages = resources.getStringArray(R.array.other_app_packages)
        // Loops over the titles' indices, so the packages array needs at least as many entries as
        // titles or the lookup throws.
        for (i in titles.indices) {
            // Every row gets the same icon drawable.
            val app = AppAd(titles[i], packages[i], R.drawable.app_icon)
            // The list is passed as parent only for layout parameters and the row is not attached
            // here, because addView below adds it.
            val row = layoutInflater.inflate(R.layout.app_item, list, false)
            row.findViewById<TextView>(R.id.appTitle).text = app.title
            row.findViewById<ImageView>(R.id.appIcon).setImageResource(app.img)
            row.setOnClickListener(ActionClickListener(this, app, 0))
            list.addView(row)
        }
        // Share and rate use one listener class, which gets 0 for share and 1 for rate.
        findViewById<View>(R.id.btnShare).setOnClickListener(ShareOrRateListener(this, 0))
        findViewById<View>(R.id.btnRate).setOnClickListener(ShareOrRateListener(this, 1))
    }

    fun openAppInStore(packageName: String) {
        // Opens the package's store details page through a market: URI; if no app handles that
        // URI, startActivity throws ActivityNotFoundException.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    }
}
