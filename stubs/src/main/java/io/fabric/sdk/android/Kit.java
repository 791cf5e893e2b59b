// Stand-in for the Fabric SDK (not served by any registry): only the members this project calls.
package io.fabric.sdk.android;

/**
 * A service started through Fabric.with.
 */
public abstract class Kit {
}
