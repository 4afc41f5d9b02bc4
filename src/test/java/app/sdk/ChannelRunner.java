/*
 * Runs each test with the static state of two classes reset inside its sandbox first.
 */
package app.sdk;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/** Clears the bootstrap's and the vivo SDK's static state before each test's Application is created. */
public class ChannelRunner extends RobolectricTestRunner {
    public ChannelRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // Reflection on the sandbox's bootstrapped copy reaches the classes the test code actually
        // runs against, and invoke(null) calls the static method.
        sandbox.bootstrappedClass(start.StartState.class).getMethod("reset").invoke(null);
        sandbox.bootstrappedClass(com.vivo.unionsdk.UnionState.class).getMethod("reset").invoke(null);
        // Resetting before this call means the reset comes ahead of the Application's creation.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
