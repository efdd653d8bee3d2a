package com.mitador.core

/** A picture riddle; image is the name of a drawable. */
data class ItemPic(val question: String?, val answer: String?, val image: String)
