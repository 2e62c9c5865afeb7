package com.pelvania.caijing.common;

/**
 * Callback with no arguments, used to run a single action.
 */
public interface ActionCallback {

    /**
     * 定义一个 doAction() 接口
     */
    void doAction();
}
