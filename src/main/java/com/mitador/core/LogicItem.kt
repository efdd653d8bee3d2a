package com.mitador.core

/** A riddle; answerType "1" asks for the numeric keyboard. */
data class LogicItem(val question: String, val answer: String, val answerType: String, val description: String?)
