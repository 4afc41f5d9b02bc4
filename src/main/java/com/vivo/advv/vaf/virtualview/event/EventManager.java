package com.vivo.advv.vaf.virtualview.event;

import java.util.ArrayList;
import java.util.List;

/** Hands the virtual views' events of a type (0: click) to the processors registered for it, last registered first. */
public class EventManager {
    private final List<List<IEventProcessor>> processors = new ArrayList<>();

    public void register(int type, IEventProcessor processor) {
        while (processors.size() <= type) {
            processors.add(new ArrayList<IEventProcessor>());
        }
        processors.get(type).add(processor);
    }

    public boolean emitEvent(int type, EventData data) {
        if (type >= processors.size()) {
            return false;
        }
        List<IEventProcessor> list = processors.get(type);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).process(data)) {
                return true;
            }
        }
        return false;
    }
}
