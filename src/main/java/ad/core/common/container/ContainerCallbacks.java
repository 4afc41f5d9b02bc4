package ad.core.common.container;

public class ContainerCallbacks {
    /** The ad shown in a container is gone. */
    public interface OnDestroyListener {
        void onDestroy();
    }
}
