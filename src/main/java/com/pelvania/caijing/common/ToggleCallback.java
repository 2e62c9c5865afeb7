/*
 * Callback that passes a new boolean toggle state to its implementer.
 */
package com.pelvania.caijing.common;

public interface ToggleCallback {
    void onToggle(boolean state);
}
