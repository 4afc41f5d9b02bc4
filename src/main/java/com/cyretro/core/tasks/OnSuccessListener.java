/*
 * Callback that receives only the typed result value, without access to its Task.
 */
package com.cyretro.core.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
