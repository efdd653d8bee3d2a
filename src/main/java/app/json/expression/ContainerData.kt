/*
 * Defines the horizontal and vertical alignment enums, each with a FROM_STRING converter matching
 * lower-case names such as "center", and a container holding one alignment expression per axis.
 */
package app.json.expression

import expression.Expression

enum class HorizontalAlignment {
    LEFT, CENTER, RIGHT;

    companion object {
        @JvmField val FROM_STRING = enumConverter<HorizontalAlignment>()
    }
}

enum class VerticalAlignment {
    TOP, CENTER, BOTTOM;

    companion object {
        @JvmField val FROM_STRING = enumConverter<VerticalAlignment>()
    }
}

/** A container's alignment of its content. */
class ContainerData(
    @JvmField val horizontalAlignment: Expression<HorizontalAlignment>,
    @JvmField val verticalAlignment: Expression<VerticalAlignment>,
)
