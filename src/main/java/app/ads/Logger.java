package app.ads;

import android.util.Log;

public class Logger {

    static public void logException(Exception ex) {
        logMessage(ex.toString());
    }

    static public void logMessage(String message) {
        final long max_length = 4096;
        if (message.length() > max_length) {
            String outMsg;
            while (message.length() > max_length) {
                outMsg = message.substring(0, (int) max_length);
                message = message.substring((int) max_length);
                Log.d("JYAD", outMsg);
            }
        }
        Log.d("JYAD", message);
    }

    static public void logFormat(String format, Object... args) {
        logMessage(String.format(format, args));
    }
}
