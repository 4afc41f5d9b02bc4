package app.core.log.data.parcel;

import java.io.Serializable;

/** The page a web screen opens: its url and title. */
public class WebPageData implements Serializable {
    public String url;
    public String title;
}
