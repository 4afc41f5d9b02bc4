package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.ParsedData;

/** The channel server's answer: the channel name, a text and whether the app's own channel stands. */
public class ChannelInfoData extends ParsedData {
    private String name;
    private String text;
    private boolean flag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
