package fk

/**
 * Gson's own annotation, so Gson reads the names the models put on their fields.
 */
typealias SerializedName = com.google.gson.annotations.SerializedName
