package com.pelvania.caijing.common;

public interface SizeChangeListener {
    /**
     * Called with the new width and height after a size change.
     */
    void onSizeChanged(int width, int height);

}
