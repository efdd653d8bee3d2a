package database

import android.database.Cursor

/** The rows a query gave. */
class QueryResult(val cursor: Cursor)
