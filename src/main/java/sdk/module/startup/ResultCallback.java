/*
 * Receives one string value as a result.
 */
package sdk.module.startup;

public interface ResultCallback {
    void onResult(String value);
}
