package xp

object FirebaseDefaults {
    /**
     * Default of Firebase.isActive: off until the config turns it on.
     */
    @JvmField
    val IS_ACTIVE: Boolean = false
}
