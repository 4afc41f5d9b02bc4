/*
 * One shared Charset constant, UTF-8, for the plugin's conversions between text and bytes.
 */
package com.qq.e.comm.plugin.common;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The plugin's text encoding. */
public class Encoding {

    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
