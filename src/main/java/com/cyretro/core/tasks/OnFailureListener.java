/*
 * Callback that receives only the Exception, without the Task that produced it.
 */
package com.cyretro.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
