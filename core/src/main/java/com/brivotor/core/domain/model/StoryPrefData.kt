/*
 * Pairs a person id with a list of story strings, and has no serialization annotations.
 */
package com.brivotor.core.domain.model

data class StoryPrefData(
    val personId: String,
    val stories: List<String>
)
