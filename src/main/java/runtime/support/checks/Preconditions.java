package runtime.support.checks;

/** Null checks of parameters and values, failing with the given name. */
public final class Preconditions {
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkValue(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
