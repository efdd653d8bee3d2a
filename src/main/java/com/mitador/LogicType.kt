package com.mitador

/** The kind of question: plain riddles, or picture riddles answered with numbers. */
enum class LogicType { SIMPLE, IMAGE }
