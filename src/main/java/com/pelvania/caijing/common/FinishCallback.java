/*
 * Lets an implementer handle AutoListView refreshes by writing only onFinish.
 */
package com.pelvania.caijing.common;

public interface FinishCallback extends AutoListView.OnRefreshListener {

    public void onFinish();

    default void onRefresh() {
        onFinish();
    }
}
