/*
 * Copies param into hls on the bridge's outer view, then calls playurl.
 */
package com.pelvania.caijing.view;

class PlayUrlSwitchTask implements Runnable {
    final JsBridge bridge;

    PlayUrlSwitchTask(JsBridge bridge) {
        this.bridge = bridge;
    }

        @Override
        public void run() {
            bridge.outer.hls = bridge.outer.param;
            bridge.outer.playurl();
        }
    }
