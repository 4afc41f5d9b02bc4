package com.vivo.mobilead.parser;

/** Base of the SDK's response parsers. */
public abstract class JsonParser {
    /** The version of the response format the parsers read. */
    public static class Config {
        public static final int VERSION = 1;
    }
}
