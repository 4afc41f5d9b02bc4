package ad.banner.view.manager;

/** The listener an ad result is handed on with. */
public interface AdListener {
}
