/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package brivotor.general.apps.ui.player.JWPlayer;

public final class JwPlayer$$ExternalSyntheticBackport0 {
}
