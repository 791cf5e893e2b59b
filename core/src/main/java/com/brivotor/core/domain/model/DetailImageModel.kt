/*
 * Holds an image detail block: category name, image, title and an optional news video, all
 * defaulting to null.
 */
package com.brivotor.core.domain.model

data class DetailImageModel(
    val categoryName: String? = null,
    val haberVideo: NewsVideo? = null,
    val image: String? = null,
    val title: String? = null,
)
