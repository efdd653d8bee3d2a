package listeners

import app.model.QuizConfig
import com.mitador.Main2Activity
import model.LogicRepository

/** Makes one of the question screen's lazy values: kind 1 the letter pool, any other the questions. */
@Suppress("UNCHECKED_CAST")
class LazyInit<T>(private val activity: Main2Activity, private val kind: Int) : () -> T {
    /**
     * The cast is unchecked, so T must match the kind: QuizConfig for 1, LogicRepository for any
     * other.
     */
    override fun invoke(): T = (if (kind == 1) QuizConfig() else LogicRepository(activity)) as T
}
