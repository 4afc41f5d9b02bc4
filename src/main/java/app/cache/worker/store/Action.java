/*
 * Single callback taking no arguments and returning nothing, run for its side effects.
 */
package app.cache.worker.store;

public interface Action {
    public void run();
}
