package com.cyretro.core.tasks;

/**
 * Listener that pairs a native handle with a request code for native callbacks.
 */
public class NativeOnCompleteListener implements OnCompleteListener<Object> {
    /**
     * Both fields are final, so one listener always reports to the same handle and request code.
     */
    private final long nativeHandle;
    private final int requestCode;

    public NativeOnCompleteListener(long nativeHandle, int requestCode) {
        this.nativeHandle = nativeHandle;
        this.requestCode = requestCode;
    }

    @Override
    public void onComplete(Task<Object> task) {
    }

    /**
     * Implemented in native code and takes the handle and request code as arguments.
     */
    public native void nativeOnComplete(long nativeHandle, int requestCode, Object result, int errorCode);
}
