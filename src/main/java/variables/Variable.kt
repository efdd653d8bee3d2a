package variables

import org.json.JSONObject

/** A named value that expressions and actions read and change. */
abstract class Variable(val name: String) {
    abstract fun getValue(): Any?
}

/** A variable holding a JSON object, or nothing yet. */
class DictVariable(name: String, private var value: JSONObject?) : Variable(name) {
    /**
     * Null until a value is given.
     */
    override fun getValue(): Any? = value

    fun update(newValue: JSONObject) {
        // Replaces the reference only. The previous object is left unchanged.
        value = newValue
    }
}
