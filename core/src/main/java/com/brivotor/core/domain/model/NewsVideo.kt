/*
 * Holds a video's external string and title, both nullable and empty by default.
 */
package com.brivotor.core.domain.model

data class NewsVideo(
    val external: String?="",
    val title: String?="",
)
