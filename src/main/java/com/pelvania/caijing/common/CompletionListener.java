/*
 * Callback contract with one no-argument method that signals some work has completed.
 */
package com.pelvania.caijing.common;

public interface CompletionListener {
    void onCompleted();
}
