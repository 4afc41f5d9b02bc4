/*
 * Empty interface that gives review objects a shared type but declares no methods.
 */
package com.cyretro.core.review;

public interface ReviewManager {
}
