/*
 * Device stand-in (the phone): command-line entry of the README's start command. It runs
 * PhoneSession, which starts the app under Robolectric at its launcher activity and reads typed
 * commands from standard input. Not a test (its name matches no surefire pattern).
 */
package com.drabebex.yunprint;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Phone {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(PhoneSession.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1); // Robolectric/Rx leave non-daemon threads
    }
}
