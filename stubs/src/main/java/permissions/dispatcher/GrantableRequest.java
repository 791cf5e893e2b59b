// Stand-in for PermissionsDispatcher 2.x (not served by any registry): only the members this project calls.
package permissions.dispatcher;

/**
 * A pending request that runs its action once the permissions are granted.
 */
public interface GrantableRequest extends PermissionRequest {
    void grant();
}
