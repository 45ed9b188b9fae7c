/*
 * Static helpers for hashing, age, app version, emulator detection and input checks. The methods
 * share no state. md5, getAge and getVersionName return an empty string on failure instead of
 * throwing.
 */
package br.com.fenlerel.feetobistro.mechanism;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Patterns;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;

public class Util {

    public static final String md5(String s) {
        String result = "";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null s throws here, and the catch below does not handle it because it only catches
            // NoSuchAlgorithmException.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF stops sign extension: byte -1 gives "ff" rather than
                // "ffffffff", and byte 10 gives "a", which the loop pads to "0a". The uppercase
                // result is therefore always 32 hex characters.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            result = hexString.toString().toUpperCase();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getAge(Date date) {
        String result = "";
        try {
            Calendar birthDate = Calendar.getInstance();
            // A null date makes setTime throw, and the catch then leaves the result empty.
            birthDate.setTime(date);
            Calendar today = Calendar.getInstance();
            // The year difference is cut by one below while this year's birthday is still ahead.
            // MONTH is zero-based in both calendars, so the comparison stays consistent.
            int diff = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

            // Birthday not reached yet this year
            if ((birthDate.get(Calendar.MONTH) > today.get(Calendar.MONTH)) ||
                ((birthDate.get(Calendar.MONTH) == today.get(Calendar.MONTH)) && birthDate.get(Calendar.DATE) > today.get(Calendar.DATE)))
            {
                // If the birth month is later than today's, or it is the same month with a later
                // day, diff is lowered by one. A birthday falling today counts as reached.
                diff--;
            }

            result = String.valueOf(diff);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean isInDebugMode(Context context) {
        //Determina se o aplicativo está em modo de depuração
        ApplicationInfo appinfo = context.getApplicationInfo();
        return (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    public static String getVersionName(Context context) {
        //Obtém a versão do aplicativo
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // The format is "[versionCode] versionName", with " debug" added for a debuggable
            // build. A failed lookup leaves the empty string.
            versionName = "[" + String.valueOf(info.versionCode) + "] " + info.versionName + (isInDebugMode(context) ? " debug" : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static boolean isRunningOnEmulator() {
        return Build.MODEL.contains("google_sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK");
    }

    public static boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static boolean isValidPassword(String target) {
        //Apenas números e letras
        String regex = "^[a-zA-Z0-9]*";
        // matches needs the whole string to fit, so one symbol fails it, while the * lets an empty
        // string pass. A null target throws.
        return target.matches(regex);
    }

}
