/*
 * Shows the star count saved under "STARS" in the "nums" preferences; a player with nothing saved
 * there sees the default 100.
 */
package com.mitador

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.adisoft.topishmoqlar.R

/** The player's stars. */
class PointsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_points)
        findViewById<TextView>(R.id.tvPoints).text = getSharedPreferences("nums", MODE_PRIVATE).getInt("STARS", 100).toString()
    }
}
