/*
 * Stand-in for PermissionsDispatcher's @RuntimePermissions annotation. Marks an activity whose
 * permission requests go through its generated *PermissionsDispatcher class. No annotation
 * processor runs here: the dispatcher class is part of the app's sources.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RuntimePermissions {
}
