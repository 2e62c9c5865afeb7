/*
 * Writes the video's current position, formatted by formatTime, onto startButton with a hint that
 * a click skips ahead ten seconds.
 */
package com.pelvania.caijing.view;

class ProgressUpdateUiRunnable implements Runnable {
    final ProgressUpdateTask task;

    ProgressUpdateUiRunnable(ProgressUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.outer.startButton.setText(task.outer.formatTime(task.outer.videoView.getCurrentPosition()) + " click to next 10s");
    }
}
