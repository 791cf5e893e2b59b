/*
 * Holds one named group of stories for serialization, with nested Story items. storyIndexState is
 * a Compose MutableState marked @Contextual, so encoding or decoding needs a serializer registered
 * for it in the serializers module.
 */
package com.brivotor.core.domain.model

import androidx.compose.runtime.MutableState
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class Stories(
    val id: Int?,
    val name: String?,
    val external: String?,
    val image: String?,
    val stories: List<Story>?,
    @Contextual var storyIndexState: MutableState<Int>
) {
    /**
     * Every field defaults to null, so keys missing from the input decode as null.
     */
    @Serializable
    data class Story(
        val external: String? = null,
        val mediaType: Int? = null,
        val sourceUrl: String? = null,
        val spot: String? = null,
        val title: String? = null,
        val duration: Int? = null
    )

    companion object {
        const val IMAGE_TYPE = 1
        const val VIDEO_TYPE = 2
    }
}
