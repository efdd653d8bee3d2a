package com.mitador

import android.widget.TextView
import com.adisoft.topishmoqlar.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameTest {
    @Test
    fun riddlesButtonOpensSimpleQuestionList() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TextView>(R.id.btnRiddles).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(QuestionsActivity::class.java.name, next.component!!.className)
        assertEquals(LogicType.SIMPLE, next.getSerializableExtra("logic_type_extra"))
    }
}
