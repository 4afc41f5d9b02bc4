package com.vivounion.ic.channelunit.item;

/** Result of reading the channel from an APK: the channel, or why none was read. */
public class ChannalInfo {
    private final String channel;
    public Throwable mException;

    public ChannalInfo(String channel, Throwable exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public boolean isRight() {
        return mException == null && channel != null && channel.length() > 0;
    }

    public String getChannel() {
        return channel;
    }
}
