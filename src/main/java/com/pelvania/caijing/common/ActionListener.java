/*
 * Callback contract with one no-argument method, called when an action fires.
 */
package com.pelvania.caijing.common;

public interface ActionListener {
    void onAction();
}
