/*
 * Declares the callbacks a gesture target receives. The tap, press, scroll and fling callbacks
 * mirror those of Android's GestureDetector. onUp, onScrollEnd, onTouchMove, onHoverEvent and
 * onGenericMotion are raised by GestureController from raw events. Every method returns void, so a
 * listener cannot report an event as consumed.
 */
package com.galranor.C3DEngine.coreapi.primitives;

import android.view.MotionEvent;

/**
 * Receives every callback of a gesture.
 */
public interface GestureListener {
    void onDown(MotionEvent event);

    void onUp(MotionEvent event);

    void onShowPress(MotionEvent event);

    void onSingleTapUp(MotionEvent event);

    void onSingleTapConfirmed(MotionEvent event);

    void onDoubleTap(MotionEvent event);

    void onDoubleTapEvent(MotionEvent event);

    void onLongPress(MotionEvent event);

    void onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY);

    void onScrollEnd(MotionEvent event1, MotionEvent event2);

    void onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY);

    void onTouchMove(MotionEvent event);

    void onHoverEvent(MotionEvent event);

    void onGenericMotion(MotionEvent event);
}
