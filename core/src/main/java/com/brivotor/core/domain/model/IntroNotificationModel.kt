/*
 * Pairs a nullable id with a nullable name; either may be absent.
 */
package com.brivotor.core.domain.model

data class IntroNotificationModel(
    val id: String?,
    val name:String?,
)
