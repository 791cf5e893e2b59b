/*
 * Collects device details as strings. Every default is evaluated at each construction, so each
 * instance reads the Build values and calls getAndroidId and getScreenSize again.
 */
package com.brivotor.core.domain.model

import com.brivotor.core.util.getAndroidId
import com.brivotor.core.util.getScreenSize

class DeviceInfo(
    val versionName: String = "2.2.1",
    val deviceApi: String = android.os.Build.VERSION.SDK_INT.toString(),
    val deviceId: String = getAndroidId(),
    val deviceModel: String = android.os.Build.MODEL,
    val deviceScrenSize: String = getScreenSize()
)
