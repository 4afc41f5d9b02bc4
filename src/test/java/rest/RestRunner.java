/*
 * Extends StartRunner so that RestState.reset runs inside Robolectric's sandbox before each test,
 * followed by the parent's own per-test setup.
 */
package rest;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.internal.bytecode.Sandbox;

import start.StartRunner;

/** As StartRunner, and clears this part's singletons too, as a new process would. */
public class RestRunner extends StartRunner {
    public RestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // Resolves RestState through the sandbox's class loader and invokes reset reflectively, so
        // it clears the static fields the test code actually sees.
        sandbox.bootstrappedClass(RestState.class).getMethod("reset").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
