/*
 * Stand-in for Fabric's Kit: the base type of what Fabric.with takes (here only the Crashlytics
 * stand-in). It does nothing.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
