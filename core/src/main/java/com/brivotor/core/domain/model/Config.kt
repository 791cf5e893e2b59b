/*
 * Model type that declares no state or behaviour, so any instance equals only itself.
 */
package com.brivotor.core.domain.model

class Config
