/*
 * Inherits every FileProvider behavior unchanged, adding no members of its own.
 */
package com.norrero;

import androidx.core.content.FileProvider;

public class PluginFileProvider extends FileProvider {
}
