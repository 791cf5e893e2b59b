/*
 * Bundles error and device info, each defaulting to a freshly constructed instance.
 */
package com.brivotor.core.domain.model

class FirebaseCrashlytics(
    val errorInfo: ErrorInfo = ErrorInfo(),
    val deviceInfo: DeviceInfo = DeviceInfo()
)
