/*
 * Stand-in for Realm 1.x's @PrimaryKey: marks the field whose value identifies a stored row, so
 * the copy and insert "OrUpdate" methods of the Realm stand-in replace the row with the same key.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Any field type is accepted here; the real annotation allows only string and integer fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
