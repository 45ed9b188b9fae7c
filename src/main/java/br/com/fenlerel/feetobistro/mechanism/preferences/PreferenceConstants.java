/*
 * Key names shared by callers of the preference store. Each key's string value equals its field
 * name, so a key written by one caller is found by any other.
 */
package br.com.fenlerel.feetobistro.mechanism.preferences;

public class PreferenceConstants
{
    public static String KEY_LAST_PUSH_RECEIVED       = "KEY_LAST_PUSH_RECEIVED";
    public static String KEY_FIRST_APP_OPEN_TIME      = "KEY_FIRST_APP_OPEN_TIME";
    public static String KEY_REACH_MAXIMUM            = "KEY_REACH_MAXIMUM";
    public static String KEY_COUPOM_CHANGED           = "KEY_COUPOM_CHANGED";
    public static String KEY_MULTIPLE_STORE           = "KEY_MULTIPLE_STORE";
    public static String KEY_STORE_ID                 = "KEY_STORE_ID";
    public static String KEY_STORE_OBJECT             = "KEY_STORE_OBJECT";
    public static String KEY_LAST_ADDRESS_STREET      = "KEY_LAST_ADDRESS_STREET";
}
