/*
 * Holds an error's class name, line number and message.
 */
package com.brivotor.core.domain.model

/**
 * When no value is given, lineNumber defaults to -1.
 */
class ErrorInfo (
    val className : String = "",
    val lineNumber: Int = -1,
    val message : String = ""
)
