/*
 * Abstract holder for an asynchronous result: callers register completion, failure or success
 * listeners, optionally with an Executor. Each add method returns a Task, so registrations can be
 * chained.
 */
package com.cyretro.core.tasks;

import java.util.concurrent.Executor;

public abstract class Task<ResultT> {
    public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);

    public abstract Task<ResultT> addOnCompleteListener(Executor executor, OnCompleteListener<ResultT> listener);

    public abstract Task<ResultT> addOnFailureListener(OnFailureListener listener);

    public abstract Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener);

    /**
     * The super bound lets a listener for a supertype of ResultT, such as
     * OnSuccessListener<Object>, be registered.
     */
    public abstract Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener);

    public abstract Task<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener);

    public abstract boolean isComplete();
    public abstract boolean isSuccessful();
    public abstract Exception getException();
    public abstract ResultT getResult();
    /**
     * The caller names an exception type to expect, and the signature allows any Throwable to be
     * thrown.
     */
    public abstract <X extends Throwable> ResultT getResult(Class<X> exceptionType) throws Throwable;
}
