/*
 * Stand-in for PermissionsDispatcher's @NeedsPermission annotation. Marks the method that runs
 * once the named permissions are held. No annotation processor runs here: the dispatcher class is
 * part of the app's sources.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface NeedsPermission {
    /** The permissions, e.g. android.permission.ACCESS_FINE_LOCATION. */
    String[] value();
}
