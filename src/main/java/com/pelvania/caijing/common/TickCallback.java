package com.pelvania.caijing.common;

public interface TickCallback {

    public void onTick();
}
