package com.pelvania.caijing.view;

class PlayUrlSwitchTask implements Runnable {
    final JsBridge switcher;

    PlayUrlSwitchTask(JsBridge jsbridge) {
        switcher = jsbridge;
    }

        /**
         * Makes the param from JsBridge the current HLS address, then restarts playback.
         */
        @Override
        public void run() {
            switcher.outer.hls = switcher.outer.param;
            switcher.outer.playurl();
        }
    }
