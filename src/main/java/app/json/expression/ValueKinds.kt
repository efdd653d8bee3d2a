package app.json.expression

/** Converts a string to the constant of E with that name in lower case ("no_scale" for NO_SCALE). */
inline fun <reified E : Enum<E>> enumConverter(): (Any) -> Any? = { value -> enumValues<E>().firstOrNull { it.name.lowercase() == value } }

/** The vertical alignment converter, for fields that name it this way. */
class ListFactory private constructor() {
    companion object {
        /**
         * Returns the very converter object held in VerticalAlignment.FROM_STRING.
         */
        fun converter() = VerticalAlignment.FROM_STRING
        fun fromString() = converter()
    }
}

enum class ImageScale {
    FILL, NO_SCALE, FIT;

    companion object {
        /**
         * Matches exact lower-case names only. "no_scale" gives NO_SCALE, while "NO_SCALE",
         * "No_Scale" or a non-string give null, which the readers log.
         */
        @JvmField val FROM_STRING = enumConverter<ImageScale>()
        fun fromString() = FROM_STRING
    }
}

enum class Template {
    SINGLE, MULTIPLE;

    companion object {
        @JvmField val FROM_STRING = enumConverter<Template>()
    }
}

enum class Mode {
    NORMAL, MULTIPLY, SCREEN;

    companion object {
        @JvmField val FROM_STRING = enumConverter<Mode>()
    }
}

enum class ValueFactory {
    FIXED, RELATIVE;

    companion object {
        /**
         * Builds a new converter on each call, unlike the shared FROM_STRING fields.
         */
        fun converter() = enumConverter<ValueFactory>()
    }
}

enum class SizeFactory {
    DP, SP, PX;

    companion object {
        fun converter() = enumConverter<SizeFactory>()
    }
}

enum class TypeRegistry {
    RECTANGLE, CIRCLE;

    companion object {
        fun converter() = enumConverter<TypeRegistry>()
    }
}

enum class ProviderHolder {
    LOCAL, REMOTE;

    companion object {
        fun converter() = enumConverter<ProviderHolder>()
    }
}

enum class ParserFactories {
    START, END;

    companion object {
        fun converter() = enumConverter<ParserFactories>()
    }
}

enum class ListFactories {
    HORIZONTAL, VERTICAL;

    companion object {
        fun converter() = enumConverter<ListFactories>()
    }
}

/** How a change is animated; ValueMapper.KIND_0 converts its names. */
enum class TransitionType { FADE, NONE, SLIDE }

/** Kinds of values that ValueMapper checks for. */
class Fade

class Dimension

class Scroll
