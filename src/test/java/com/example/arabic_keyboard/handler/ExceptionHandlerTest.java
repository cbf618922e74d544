/*
 * Checks that ExceptionHandler logs an uncaught crash under the "ExceptionHandler" tag and passes
 * the same throwable to the default handler that was installed before it was constructed.
 */
package com.example.arabic_keyboard.handler;

import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExceptionHandlerTest {

    @Test
    public void crashIsLoggedAndHandedToTheHandlerBefore() {
        // The default handler is JVM-wide, so it is saved here and restored in finally; otherwise
        // later tests would inherit the recorder.
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> handedOn.add(crash));
        try {
            // The handler is built after the recorder is installed, so the recorder is the handler
            // it should pass crashes on to.
            ExceptionHandler handler = new ExceptionHandler(RuntimeEnvironment.getApplication());
            RuntimeException crash = new RuntimeException("boom");
            handler.uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, handedOn.get(0));
            // ShadowLog keeps the calls made to Log, and the first entry for the tag must carry
            // the crash itself.
            assertSame(crash, ShadowLog.getLogsForTag("ExceptionHandler").get(0).throwable);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }
}
