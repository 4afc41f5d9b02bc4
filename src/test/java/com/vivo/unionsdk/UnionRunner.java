/*
 * Extends Robolectric's runner so every test starts from renewed SDK singletons: UnionState.reset
 * runs before each test and UnionState.resetAuthSession after it. Both go by reflection through
 * the sandbox's class loader, because the test code runs in that instrumented loader and the
 * runner's own UnionState class would hold separate statics.
 */
package com.vivo.unionsdk;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

/** Clears the SDK's singletons before each test's Application is created, as a new process would. */
public class UnionRunner extends RobolectricTestRunner {
    public UnionRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // Runs before super.beforeTest so the renewed objects are in place when setup begins.
        sandbox.bootstrappedClass(UnionState.class).getMethod("reset").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // The test method's class loader yields the sandbox copy of UnionState, whose statics
            // the test used.
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(UnionState.class.getName())
                    .getMethod("resetAuthSession").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }
}
