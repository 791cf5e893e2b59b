package fk

/**
 * Gson's own annotation, so Gson reads the names the models put on their fields.
 */
typealias b_2 = com.google.gson.annotations.SerializedName
