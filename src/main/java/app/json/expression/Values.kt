/*
 * Each value class only keeps the JSON object it was made from, and its companion exposes a
 * creator in the (ParsingEnv, JSONObject) form that JsonParsers calls for nested objects and list
 * items. Where a class has CREATOR, creator() returns that one instance; where it has only
 * creator(), each call builds a new function.
 */
package app.json.expression

import org.json.JSONObject

/** A value read from a JSON object: its type's creator makes it from the object it is given. */
abstract class JsonValue(@JvmField val json: JSONObject)

/**
 * Adapts a one-argument constructor by ignoring the environment, so no creator made here logs
 * through it.
 */
fun <T> creatorOf(make: (JSONObject) -> T): (ParsingEnv, JSONObject) -> T = { _, json -> make(json) }

/**
 * A constructor that throws would be caught in JsonParsers.create and reported; these constructors
 * only store the object.
 */
class ContainerFactory(json: JSONObject) : JsonValue(json) {
    companion object {
        @JvmField val CREATOR = creatorOf(::ContainerFactory)
        fun creator() = CREATOR
    }
}

/**
 * The object is kept by reference, so two values made from the same JSONObject share it.
 */
class ColorValue(json: JSONObject) : JsonValue(json) {
    companion object {
        @JvmField val CREATOR = creatorOf(::ColorValue)
        fun creator() = CREATOR
    }
}

class ItemFactory(json: JSONObject) : JsonValue(json) {
    companion object {
        fun creator() = creatorOf(::ItemFactory)
    }
}

class ColorFactory(json: JSONObject) : JsonValue(json) {
    companion object {
        @JvmField val CREATOR = creatorOf(::ColorFactory)
        fun creator() = CREATOR
    }
}

class PositionValue(json: JSONObject) : JsonValue(json) {
    companion object {
        fun creator() = creatorOf(::PositionValue)
    }
}

class ItemListProvider(json: JSONObject) : JsonValue(json) {
    companion object {
        @JvmField val CREATOR = creatorOf(::ItemListProvider)
        fun creator() = CREATOR
    }
}

class SizeValue(json: JSONObject) : JsonValue(json) {
    companion object {
        @JvmField val CREATOR = creatorOf(::SizeValue)
        fun creator() = CREATOR
    }
}

/**
 * Constants.kt uses BorderValue(JSONObject()) directly as several fields' default value.
 */
class BorderValue(json: JSONObject) : JsonValue(json) {
    companion object {
        @JvmField val CREATOR = creatorOf(::BorderValue)
        fun creator() = CREATOR
    }
}

class FilterFactory(json: JSONObject) : JsonValue(json) {
    companion object {
        fun creator() = creatorOf(::FilterFactory)
    }
}

class LengthValue(json: JSONObject) : JsonValue(json) {
    companion object {
        @JvmField val CREATOR = creatorOf(::LengthValue)
        fun creator() = CREATOR
    }
}

class StyleFactory(json: JSONObject) : JsonValue(json) {
    companion object {
        fun creator() = creatorOf(::StyleFactory)
    }
}

class Filter(json: JSONObject) : JsonValue(json) {
    companion object {
        fun creator() = creatorOf(::Filter)
    }
}

class TransitionValue(json: JSONObject) : JsonValue(json) {
    companion object {
        fun creator() = creatorOf(::TransitionValue)
    }
}

/** An animation: an object, or a string naming it, read as {"name": …}. */
class Animation(json: JSONObject) : JsonValue(json) {
    companion object {
        /**
         * A string becomes {"name": string}, so "fade" gives the same content as the default image
         * animation; any other type gives null, which convert reports.
         */
        @JvmField val FROM_STRING: (Any) -> Any? = { name -> (name as? String)?.let { Animation(JSONObject().put("name", it)) } }
        fun creator() = creatorOf(::Animation)
    }
}

class Aspect(json: JSONObject) : JsonValue(json) {
    companion object {
        fun creator() = creatorOf(::Aspect)
    }
}

class FadeTransition(json: JSONObject) : JsonValue(json) {
    companion object {
        fun creator() = creatorOf(::FadeTransition)
    }
}

/**
 * Has only CREATOR, no creator() function, so callers use the field.
 */
class ItemFactoryImpl(json: JSONObject) : JsonValue(json) {
    companion object {
        @JvmField val CREATOR = creatorOf(::ItemFactoryImpl)
    }
}

class Shadow(json: JSONObject) : JsonValue(json) {
    companion object {
        @JvmField val CREATOR = creatorOf(::Shadow)
    }
}

class Transition(json: JSONObject) : JsonValue(json) {
    companion object {
        @JvmField val CREATOR = creatorOf(::Transition)
    }
}

class Shape(json: JSONObject) : JsonValue(json) {
    companion object {
        @JvmField val CREATOR = creatorOf(::Shape)
    }
}

/**
 * The same value can be built by readOptional for one field or by readOptionalList for each list
 * item, where items that fail are dropped.
 */
class Container(json: JSONObject) : JsonValue(json) {
    companion object {
        @JvmField val CREATOR = creatorOf(::Container)
    }
}

class Action(json: JSONObject) : JsonValue(json) {
    companion object {
        @JvmField val CREATOR = creatorOf(::Action)
    }
}

class Alignment(json: JSONObject) : JsonValue(json) {
    companion object {
        @JvmField val CREATOR = creatorOf(::Alignment)
    }
}

class Stroke(json: JSONObject) : JsonValue(json) {
    companion object {
        @JvmField val CREATOR = creatorOf(::Stroke)
    }
}

class ColorSpec(json: JSONObject) : JsonValue(json) {
    companion object {
        fun creator() = creatorOf(::ColorSpec)
    }
}

class ContainerValue(json: JSONObject) : JsonValue(json) {
    companion object {
        fun creator() = creatorOf(::ContainerValue)
    }
}

class OffsetValue(json: JSONObject) : JsonValue(json) {
    companion object {
        fun creator() = creatorOf(::OffsetValue)
    }
}

class DimensionValue(json: JSONObject) : JsonValue(json) {
    companion object {
        /**
         * Read like every value here: anything other than a JSON object under the key is reported
         * and gives null before the constructor runs.
         */
        fun creator() = creatorOf(::DimensionValue)
    }
}
