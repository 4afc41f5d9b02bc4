package com.vivo.advv.vaf.virtualview.event;

/** Handles the clicks of virtual views; true when handled. */
public interface IEventProcessor {
    boolean process(EventData data);
}
