/*
 * Lets an implementer handle AutoListView load requests by writing only onTick.
 */
package com.pelvania.caijing.common;

public interface TickCallback extends AutoListView.OnLoadListener {

    public void onTick();

    default void onLoad() {
        onTick();
    }
}
