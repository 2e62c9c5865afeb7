package com.pelvania.caijing.common;

public interface FinishCallback {

    public void onFinish();
}
