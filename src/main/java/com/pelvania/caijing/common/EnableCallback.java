/*
 * Callback that tells its implementer a boolean enabled state has changed.
 */
package com.pelvania.caijing.common;

public interface EnableCallback {
    void onEnabledChange(boolean enable);
}
