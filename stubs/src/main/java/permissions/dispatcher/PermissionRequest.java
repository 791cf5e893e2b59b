// Stand-in for PermissionsDispatcher 2.x (not served by any registry): only the members this project calls.
package permissions.dispatcher;

/**
 * Answer to a rationale: ask for the permissions, or give up.
 */
public interface PermissionRequest {
    void proceed();

    void cancel();
}
