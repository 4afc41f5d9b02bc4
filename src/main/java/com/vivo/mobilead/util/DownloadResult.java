package com.vivo.mobilead.util;

/** How opening an ad's app link went: success, else its error code and message. */
public class DownloadResult {
    public boolean success;
    public int code;
    public String message;
}
