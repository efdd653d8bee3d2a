/*
 * Holds single-argument functions selected by kind. Kind 0 parses a string into a TransitionType,
 * and every other kind tests whether its argument is an instance of one type. invoke branches on
 * kind, and for any kind except 0 it returns the Boolean from isInstance. As a result, kind 0
 * yields a TransitionType or null, while the other kinds yield true or false.
 */
package app.json.expression

import kotlin.jvm.internal.Lambda

// Kind 0 maps a string to a TransitionType; every other kind is a type check.
class ValueMapper(@JvmField val kind: Int) : Lambda<Any?>(1), Function1<Any, Any?> {

    /**
     * Shared instances for kinds 0 to 29; an instance holds only its kind.
     */
    companion object {
        @JvmField val KIND_0 = ValueMapper(0)
        @JvmField val KIND_1 = ValueMapper(1)
        @JvmField val KIND_2 = ValueMapper(2)
        @JvmField val KIND_3 = ValueMapper(3)
        @JvmField val KIND_4 = ValueMapper(4)
        @JvmField val KIND_5 = ValueMapper(5)
        @JvmField val KIND_6 = ValueMapper(6)
        @JvmField val KIND_7 = ValueMapper(7)
        @JvmField val KIND_8 = ValueMapper(8)
        @JvmField val KIND_9 = ValueMapper(9)
        @JvmField val KIND_10 = ValueMapper(10)
        @JvmField val KIND_11 = ValueMapper(11)
        @JvmField val KIND_12 = ValueMapper(12)
        @JvmField val KIND_13 = ValueMapper(13)
        @JvmField val KIND_14 = ValueMapper(14)
        @JvmField val KIND_15 = ValueMapper(15)
        @JvmField val KIND_16 = ValueMapper(16)
        @JvmField val KIND_17 = ValueMapper(17)
        @JvmField val KIND_18 = ValueMapper(18)
        @JvmField val KIND_19 = ValueMapper(19)
        @JvmField val KIND_20 = ValueMapper(20)
        @JvmField val KIND_21 = ValueMapper(21)
        @JvmField val KIND_22 = ValueMapper(22)
        @JvmField val KIND_23 = ValueMapper(23)
        @JvmField val KIND_24 = ValueMapper(24)
        @JvmField val KIND_25 = ValueMapper(25)
        @JvmField val KIND_26 = ValueMapper(26)
        @JvmField val KIND_27 = ValueMapper(27)
        @JvmField val KIND_28 = ValueMapper(28)
        @JvmField val KIND_29 = ValueMapper(29)
    }

    /**
     * Returns the type check for this kind, and several kinds test the same type, e.g. 1, 4, 5 and
     * 9 all test SizeFactory. Kind 0 would reach the else branch (ListFactories), but invoke never
     * calls this method for kind 0.
     */
    fun isInstance(obj: Any): Boolean {
        return when (kind) {
            1 -> obj is SizeFactory
            2 -> obj is TransitionType
            3 -> obj is Fade
            4 -> obj is SizeFactory
            5 -> obj is SizeFactory
            6 -> obj is ParserFactories
            7 -> obj is ListFactories
            8 -> obj is Template
            9 -> obj is SizeFactory
            10 -> obj is TransitionType
            11 -> obj is Fade
            12 -> obj is SizeFactory
            13 -> obj is SizeFactory
            14 -> obj is ParserFactories
            15 -> obj is ListFactories
            16 -> obj is Fade
            17 -> obj is SizeFactory
            18 -> obj is Dimension
            19 -> obj is ParserFactories
            20 -> obj is ListFactories
            21 -> obj is Dimension
            22 -> obj is Template
            23 -> obj is Scroll
            24 -> obj is Fade
            25 -> obj is SizeFactory
            26 -> obj is Dimension
            27 -> obj is Dimension
            28 -> obj is ParserFactories
            else -> obj is ListFactories
        }
    }

    /**
     * For example, KIND_0("slide") gives TransitionType.SLIDE and KIND_0("Slide") gives null,
     * because the match is exact and case-sensitive. Meanwhile KIND_8 returns true only for a
     * Template and false for anything else.
     */
    override operator fun invoke(p1: Any): Any? {
        return when (kind) {
            // The cast means kind 0 throws ClassCastException for a non-String argument instead of
            // returning null.
            0 -> when (p1 as String) {
                "fade" -> TransitionType.FADE
                "none" -> TransitionType.NONE
                "slide" -> TransitionType.SLIDE
                else -> null
            }
            else -> isInstance(p1)
        }
    }
}
