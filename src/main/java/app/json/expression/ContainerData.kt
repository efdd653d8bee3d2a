package app.json.expression

import expression.Expression

enum class HorizontalAlignment { LEFT, CENTER, RIGHT }

enum class VerticalAlignment { TOP, CENTER, BOTTOM }

/** A container's alignment of its content. */
class ContainerData(
    @JvmField val horizontalAlignment: Expression<HorizontalAlignment>,
    @JvmField val verticalAlignment: Expression<VerticalAlignment>,
)
