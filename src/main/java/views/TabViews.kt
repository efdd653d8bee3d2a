package views

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

/** A tab's title. */
class TitleTextView(context: Context) : TextView(context)

/** The row of tab titles. */
class TitlesLayout(context: Context) : LinearLayout(context)
