/*
 * Exposes the app's custom permission names as string constants for code that requests or checks
 * them.
 */
package br.com.fenlerel.feetobistro;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE = "br.com.fenlerel.gokul.permission.C2D_MESSAGE";
    public static final java.lang.String MAPS_RECEIVE = "br.com.fenlerel.gokul.permission.MAPS_RECEIVE";
  }
}
