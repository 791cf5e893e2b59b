package xp

object n_2 {
    /**
     * Default of Firebase.isActive: off until the config turns it on.
     */
    @JvmField
    val n: Boolean = false
}
