/*
 * Receives a request's outcome on the main thread; every failure passes -1.
 */
package com.pelvania.ugc;

public interface ResultCallback {
    void onSuccess(String data);
    
    void onFailure(int code);
}
