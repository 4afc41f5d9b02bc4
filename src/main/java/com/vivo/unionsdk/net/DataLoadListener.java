/*
 * Callback pair receiving either a LoadError or the ParsedData of a request.
 */
package com.vivo.unionsdk.net;

public interface DataLoadListener {
    void onDataLoadFailed(LoadError error);

    void onDataLoadSucceeded(ParsedData data);
}
