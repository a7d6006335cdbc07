/*
 * Device stand-in (the phone): command-line entry of the README's start command. It starts the
 * print service stand-in (stubs/server) on 127.0.0.1, points the app at it, then runs
 * PhoneSession, which starts the app under Robolectric at its launcher activity and reads typed
 * commands from standard input. Not a test (its name matches no surefire pattern).
 */
package com.drabebex.yunprint;

import com.drabebex.yunprint.server.PrintServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Phone {
    public static void main(String[] args) throws Exception {
        PrintServer server = PrintServer.start(0, System.out).pointAppHere();
        System.out.println("print service stand-in at " + server.url());
        Result result = new JUnitCore().run(PhoneSession.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1); // Robolectric/Rx leave non-daemon threads
    }
}
