/*
 * Callback that receives the Task itself, so it can check success, result or exception.
 */
package com.cyretro.core.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
