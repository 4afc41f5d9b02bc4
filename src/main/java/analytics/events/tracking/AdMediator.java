package analytics.events.tracking;

import java.util.HashMap;

public class AdMediator {
    /** Receives the tracked events of the registered layouts. */
    public interface AppointEventListener {
        void dispatch(String layout, HashMap<String, String> entry);
    }
}
