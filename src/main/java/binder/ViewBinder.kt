package binder

import android.view.View
import app.json.expression.TabItem
import errors.ErrorCollector

/** Binds a tab item's data to its view; problems go to the error collector. */
interface ViewBinder {
    /**
     * One collector may gather the problems of many items, to be shown together.
     */
    fun bindView(view: View, item: TabItem, errors: ErrorCollector)
}
