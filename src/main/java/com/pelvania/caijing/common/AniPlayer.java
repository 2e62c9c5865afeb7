/*
 * Runs an endless loop of image-switch animations on a base RelativeLayout that must be set with
 * setBaseLayout before play. Each round adds a full-size SwitchableImageView, animates its
 * "switchingPercent" property to 1 over aniDuration ms, and when it ends removes a child, calls
 * the optional end listener, and posts the next round aniInterval ms later on handler. isPlaying
 * keeps play from starting a second chain, and aniEnable lets a chain run out without cancelling
 * the running round. getInstance hands out one shared player built with the defaults.
 */
package com.pelvania.caijing.common;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class AniPlayer {
    private static AniPlayer instance;
    private RelativeLayout layout;
    private SwitchableImageView.SwitchingStyle switchingStyle = SwitchableImageView.SwitchingStyle.VERTICAL;
    private int aniDuration = 3000;
    int aniInterval = 5000;
    private boolean aniEnable = true;
    OnAnimationEndListener onAnimationEndListener;
    /**
     * Bound to the Looper of the thread that builds the player, so every later round runs on that
     * thread; building it on a thread without a Looper throws.
     */
    Handler handler = new Handler();
    private ObjectAnimator animator;
    /**
     * Set only by play and cleared by cancel, stop and enableAni, never when a chain simply stops
     * because aniEnable is false.
     */
    boolean isPlaying = false;

    public AniPlayer() {
    }

    public AniPlayer(SwitchableImageView.SwitchingStyle style, int duration, int interval) {
        switchingStyle = style;
        aniDuration = duration;
        aniInterval = interval;
    }

    /**
     * Removes the child at the highest index, the most recently added one, and only when at least
     * two children exist; with two children, index 1 goes and index 0 stays.
     */
    void clearViewsNotOnTop(){
        int childCount = layout.getChildCount();
        if (childCount > 1) {
            layout.removeViewAt(childCount - 1);
        }
    }

    /**
     * Created on first call with VERTICAL style, 3000 ms duration and 5000 ms interval; later
     * calls return the same object.
     */
    public static AniPlayer getInstance(){
        if(instance==null){
            instance = new AniPlayer();
        }
        return instance;
    }

    void playNext() {
        // With animation disabled the round does nothing and the chain ends, but isPlaying stays
        // true, so play is a no-op until enableAni or stop resets it.
        if (aniEnable) {
            SwitchableImageView newImg;
            newImg = new SwitchableImageView(layout.getContext());
            newImg.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            layout.addView(newImg, p);
            newImg.setSwitchingStyle(switchingStyle);
            // With a single value the animator reads the start value from the view's getter and
            // runs to 1.
            animator = ObjectAnimator.ofFloat(
                    newImg,
                    "switchingPercent",
                    1);
            animator.setDuration(aniDuration);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    clearViewsNotOnTop();
                    if(onAnimationEndListener!=null){
                        onAnimationEndListener.run();
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playNext();
                        }
                    }, aniInterval);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // Android calls onAnimationEnd after this as well, so a next round is still
                    // posted unless the handler is cleared afterwards, as stop does.
                    isPlaying = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
    }

    public void disableAni() {
        this.aniEnable = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Drops pending rounds and resets isPlaying but does not start anything; play must be called
     * afterwards.
     */
    public void enableAni() {
        isPlaying = false;
        this.aniEnable = true;
        handler.removeCallbacksAndMessages(null);
    }
    public void play(){
        if(isPlaying){
            return;
        }
        isPlaying = true;
        playNext();
    }

    public void setAniDuration(int aniDuration) {
        this.aniDuration = aniDuration;
    }

    public void setAniInterval(int aniInterval) {
        this.aniInterval = aniInterval;
    }

    public void setBaseLayout(RelativeLayout layout) {
        this.layout = layout;
    }

    public void setOnAnimationEndListener(OnAnimationEndListener onAnimationEndListener) {
        this.onAnimationEndListener = onAnimationEndListener;
    }

    public void setSwitchingStyle(SwitchableImageView.SwitchingStyle switchingStyle) {
        this.switchingStyle = switchingStyle;
    }
    public void stop(){
        if(animator!=null){
            animator.cancel();
        }
        // Drops the round that the cancelled animation's end has just posted, or the one still
        // waiting out aniInterval, so play starts a single chain again.
        handler.removeCallbacksAndMessages(null);
        isPlaying = false;
    }

    public static interface OnAnimationEndListener{
        public void run();
    }
}
