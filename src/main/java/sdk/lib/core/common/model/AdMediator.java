package sdk.lib.core.common.model;

/** A download task: its url and display name, state and retry count. */
public class AdMediator {
    public int getSections;
    public int status;
    public int pageStatus;
    public int retries;
    public String timer;
    public String url;
}
