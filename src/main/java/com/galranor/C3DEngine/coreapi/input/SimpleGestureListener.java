/*
 * Forwards each of the fourteen GestureListener callbacks, with its arguments unchanged, to the
 * listener given at construction. Every callback does nothing when that listener is null. A
 * subclass that overrides a callback keeps the forwarding only if it calls super.
 */
package com.galranor.C3DEngine.coreapi.input;

import android.view.MotionEvent;

import com.galranor.C3DEngine.coreapi.primitives.GestureListener;

/**
 * Hands every callback on to the listener it was built with, when there is one.
 */
public class SimpleGestureListener implements GestureListener {
    /**
     * Fixed at construction and may be null; no setter exists, so a wrapper built with null stays
     * silent for its whole life.
     */
    private final GestureListener listener;

    /**
     * Null is accepted here and checked on each call rather than rejected up front.
     */
    public SimpleGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDown(MotionEvent event) {
        if (listener != null) {
            listener.onDown(event);
        }
    }

    @Override
    public void onUp(MotionEvent event) {
        if (listener != null) {
            listener.onUp(event);
        }
    }

    @Override
    public void onShowPress(MotionEvent event) {
        if (listener != null) {
            listener.onShowPress(event);
        }
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        if (listener != null) {
            listener.onSingleTapUp(event);
        }
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent event) {
        if (listener != null) {
            listener.onSingleTapConfirmed(event);
        }
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        if (listener != null) {
            listener.onDoubleTap(event);
        }
    }

    @Override
    public void onDoubleTapEvent(MotionEvent event) {
        if (listener != null) {
            listener.onDoubleTapEvent(event);
        }
    }

    @Override
    public void onLongPress(MotionEvent event) {
        if (listener != null) {
            listener.onLongPress(event);
        }
    }

    @Override
    public void onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        if (listener != null) {
            listener.onScroll(event1, event2, distanceX, distanceY);
        }
    }

    @Override
    public void onScrollEnd(MotionEvent event1, MotionEvent event2) {
        if (listener != null) {
            listener.onScrollEnd(event1, event2);
        }
    }

    @Override
    public void onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        if (listener != null) {
            listener.onFling(event1, event2, velocityX, velocityY);
        }
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        if (listener != null) {
            listener.onTouchMove(event);
        }
    }

    @Override
    public void onHoverEvent(MotionEvent event) {
        if (listener != null) {
            listener.onHoverEvent(event);
        }
    }

    @Override
    public void onGenericMotion(MotionEvent event) {
        if (listener != null) {
            listener.onGenericMotion(event);
        }
    }
}
