/*
 * Carries a response's status code, message, description and brand; Gson reads the code from the
 * status_code key.
 */
package com.brivotor.core.domain.model

import com.google.gson.annotations.SerializedName

data class Meta(
    /**
     * Request status
     */
    @SerializedName("status_code")
    val statusCode: Int?,
    /**
     * Request message
     */
    val message: String = "",

    /**
     * Request description
     */
    val description: String = "",

    /**
     * Project brand data
     */
    val brand: String = "",
) {
    fun isSuccess(): Boolean {
        // Only exactly 200 counts: null, 201 or any other code gives false.
        return statusCode == 200
    }
}
