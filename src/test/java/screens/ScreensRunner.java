package screens;

import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.internal.bytecode.Sandbox;

import app.sdk.ChannelRunner;

/** Also clears the static state of the app's screens and modules before each test. */
public class ScreensRunner extends ChannelRunner {
    public ScreensRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(ScreenState.class).getMethod("reset").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
