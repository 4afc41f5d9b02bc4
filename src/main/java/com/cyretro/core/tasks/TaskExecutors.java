/*
 * Cannot be instantiated because its constructor is private, and it declares no other members.
 */
package com.cyretro.core.tasks;

public final class TaskExecutors {
    private TaskExecutors() {}
}
