/*
 * Stand-in for PermissionsDispatcher's @OnShowRationale annotation. Marks the method that explains
 * the named permissions before they are asked for; it takes a PermissionRequest. No annotation
 * processor runs here: the dispatcher class is part of the app's sources.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface OnShowRationale {
    /** The permissions, e.g. android.permission.ACCESS_FINE_LOCATION. */
    String[] value();
}
