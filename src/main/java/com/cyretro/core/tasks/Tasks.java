package com.cyretro.core.tasks;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    private Tasks() {}

    /**
     * Returns the result of a successful task, or wraps its exception otherwise.
     */
    private static <ResultT> ResultT getResultOrThrow(Task<ResultT> task) throws ExecutionException {
        // Checked before getResult, so a failed task surfaces as an ExecutionException wrapping
        // its own exception.
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
