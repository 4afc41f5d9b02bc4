package com.vivo.mobilead.parser;

/** Base of the SDK's response parsers. */
public abstract class JsonParser {
}
