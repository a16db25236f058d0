/*
 * Sends messages to logcat under one fixed tag, splitting long text into 4096-character pieces so
 * long entries are not cut off.
 */
package app.ads;

import android.util.Log;

public class Logger {

    static public void logException(Exception ex) {
        logMessage(ex.toString());
    }

    static public void logMessage(String message) {
        final int maxLength = 4096;
        // A 9000-character message is written as 4096, 4096 and then 808 characters.
        if (message.length() > maxLength) {
            String outMsg;
            while (message.length() > maxLength) {
                outMsg = message.substring(0, maxLength);
                message = message.substring(maxLength);
                Log.d("JYAD", outMsg);
            }
        }
        Log.d("JYAD", message);
    }

    static public void logFormat(String format, Object... args) {
        logMessage(String.format(format, args));
    }
}
