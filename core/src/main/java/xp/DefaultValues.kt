package xp

/**
 * Defaults of GemiusAndroid: off, no id, until the config gives them.
 */
object DefaultValues {
    const val IS_ACTIVE = false
    const val ID = ""
}
