/*
 * Gson maps the snake_case keys access_token, token_type and expires_in onto mutable properties
 * that default to null.
 */
package com.brivotor.core.domain.model

import com.google.gson.annotations.SerializedName

data class LiveToken(
    @SerializedName("access_token")
    var accessToken: String? = null,

    @SerializedName("token_type")
    var tokenType: String? = null,

    @SerializedName("expires_in")
    var expiresIn: Int? = null,
)
