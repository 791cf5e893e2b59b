/*
 * Article sound and its duration, both nullable, defaulting to an empty string and zero.
 */
package com.brivotor.core.domain.model

data class ArticleSound(
    val articleSound: String? = "",
    val articleSoundDuration: Int? = 0
)
