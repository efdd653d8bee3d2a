package storage

import android.database.Cursor

/** Which column of a query's rows holds their id. */
class RowFactory(val idColumn: String)

/** The row at the cursor's position: its id, and whether it has been consumed. */
class CursorRow(factory: RowFactory, cursor: Cursor) {
    /**
     * Read once from the cursor's current row, and null when that column is NULL. A missing column
     * throws.
     */
    val id: String? = cursor.getString(cursor.getColumnIndexOrThrow(factory.idColumn))
    var consumed = false
}
