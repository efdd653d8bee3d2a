// Stand-in for DivKit's background span (com.yandex.div), which is not served here: a span that
// carries a text range's border and background for BackgroundSpanDrawer.
package com.yandex.div.core.util.text

import app.json.expression.BackgroundSpanData
import app.json.expression.SpanBorderData

class DivBackgroundSpan(@JvmField val border: SpanBorderData?, @JvmField val background: BackgroundSpanData?)
