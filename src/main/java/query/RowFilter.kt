package query

import storage.CursorRow

/** Accepts the rows a query keeps. */
interface RowFilter : (CursorRow) -> Boolean
