/*
 * Stand-in for PermissionsDispatcher's PermissionRequest: handed to an @OnShowRationale method so
 * that, after the explanation, the request can go on (proceed) or stop (cancel).
 */
package permissions.dispatcher;

public interface PermissionRequest {

    void proceed();

    void cancel();
}
