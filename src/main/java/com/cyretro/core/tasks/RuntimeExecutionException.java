/*
 * Holds no state: the constructor keeps no reference to its cause, and getErrorCode returns -100
 * for every instance.
 */
package com.cyretro.core.tasks;

public class RuntimeExecutionException {
    public RuntimeExecutionException(Throwable cause) {
    }

    public final int getErrorCode() {
        return -100;
    }
}
