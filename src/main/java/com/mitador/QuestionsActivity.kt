/*
 * Shows the questions of the LogicType passed in the intent as a grid. LogicRepository gives the
 * item count, and the unlocked count is read again from preferences on every resume, so progress
 * saved in Main2Activity shows on return.
 */
package com.mitador

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.GridSpacingDecoration
import app.ui.ItemAdapter
import com.adisoft.topishmoqlar.R
import model.LogicRepository

/** The grid of questions of one LogicType: done, current and locked ones. */
class QuestionsActivity : AppCompatActivity() {

    private val adapter = ItemAdapter()
    private lateinit var logicType: LogicType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_questions)
        // The extra must be present and be a LogicType, or the cast throws and the activity fails
        // to start.
        logicType = intent.getSerializableExtra("logic_type_extra") as LogicType
        adapter.itemCount = LogicRepository(this).count(logicType)
        // A tap opens a question only when position <= unlocked. With 3 solved, positions 0 to 3
        // open, so the first unsolved question is playable and later ones stay locked.
        adapter.itemClickListener = { position: Int, unlocked: Int ->
            if (position <= unlocked) {
                startActivity(
                    Intent(this, Main2Activity::class.java)
                        .putExtra("num", position)
                        .putExtra("logic_type_extra", logicType)
                )
            }
        }
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = GridLayoutManager(this, SPAN_COUNT)
        list.addItemDecoration(GridSpacingDecoration(SPAN_COUNT, resources.getDimensionPixelSize(R.dimen.grid_spacing)))
        list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Read in onResume rather than onCreate, so answers saved while Main2Activity was on top
        // are seen; notifyDataSetChanged then redraws every cell.
        adapter.unlockedCount = getSharedPreferences("nums", MODE_PRIVATE).getInt(LogicRepository.progressKey(logicType), 0)
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Used for both the grid's span count and the spacing decoration, so the two always agree.
         */
        const val SPAN_COUNT = 4
    }
}
