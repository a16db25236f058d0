/*
 * Checks that Logger.logException writes the exception's class name and message, in the form
 * Throwable.toString gives, as the first log under the tag JYAD.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    @Test
    public void exceptionTextIsLogged() {
        Logger.logException(new IllegalStateException("no network"));
        assertEquals("java.lang.IllegalStateException: no network", ShadowLog.getLogsForTag("JYAD").get(0).msg);
    }
}
