package com.galdeza;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * Test setup shared by the job tests: {@code @Rule public StubServer server = new StubServer();}
 * starts the server stand-in (stubs/server) once per JVM and puts its state back to the seed
 * before each test. The server class is taken from the system class loader, not Robolectric's
 * sandbox loader, so every test class and sandbox shares the one server on ports 80/443.
 */
public class StubServer extends ExternalResource {
    /**
     * Looked up by name so this test source set needs no compile-time dependency on the server
     * class.
     */
    private static final String SERVER = "com.galdeza.stubs.server.StandInServer";

    @Override
    protected void before() throws Throwable {
        startOnce();
        // Reset runs before every test, even when the server was already running, so rows added by
        // an earlier test never leak into the next one.
        call("reset");
    }

    /** Starts the stand-in unless it already runs. */
    public static void startOnce() throws Exception {
        call("startOnce");
    }

    /** The rows of one of the stand-in's state tables (users, merchants, sms_codes, uploads ...). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> table(String name) throws Exception {
        return (List<Map<String, Object>>) call("table", name);
    }

    private static Object call(String name, String... args) throws Exception {
        Class<?> server = Class.forName(SERVER, true, ClassLoader.getSystemClassLoader());
        // Every argument is passed as a String, so only server methods whose parameters are all
        // Strings can be reached this way.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = server.getMethod(name, types);
        // The target is null because the looked-up methods must be static.
        return method.invoke(null, (Object[]) args);
    }
}
