package model

import android.content.Context
import com.mitador.LogicType
import com.mitador.core.ItemPic
import com.mitador.core.LogicItem
import org.json.JSONArray
import org.json.JSONObject

/** The questions of the game, read from assets/questions.json. */
class LogicRepository(context: Context) {
    val items: List<LogicItem>
    val pics: List<ItemPic>

    init {
        // The whole file is read at construction, so a missing asset or malformed JSON throws here
        // and no repository is created.
        val json = JSONObject(context.assets.open("questions.json").bufferedReader().use { it.readText() })
        items = json.getJSONArray("items").map {
            // question and answer are required, and getString throws if either is absent.
            // answerType falls back to "0" and description to an empty string.
            LogicItem(it.getString("question"), it.getString("answer"), it.optString("answerType", "0"), it.optString("description"))
        }
        pics = json.getJSONArray("pics").map { ItemPic(it.getString("question"), it.getString("answer"), it.getString("image")) }
    }

    /**
     * Every type other than SIMPLE is counted from pics.
     */
    fun count(type: LogicType): Int = if (type == LogicType.SIMPLE) items.size else pics.size

    /**
     * getJSONObject throws if an element is not an object, so every entry of items and pics must
     * be one.
     */
    private fun <T> JSONArray.map(transform: (JSONObject) -> T): List<T> = List(length()) { transform(getJSONObject(it)) }

    companion object {
        /** The key under which the "nums" preferences keep how many questions of a type are solved. */
        fun progressKey(type: LogicType): String = "progress_" + type.name
    }
}
