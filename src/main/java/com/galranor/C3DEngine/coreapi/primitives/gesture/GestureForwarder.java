/*
 * Routes gesture callbacks to one target chosen when a touch goes down. On each onDown it asks the
 * owning GestureController to find a target at the touch point and stores it in the controller's
 * shared target field. Every later callback reads that field and forwards the call to the target's
 * listener, or drops it when the target or its listener is null.
 */
package com.galranor.C3DEngine.coreapi.primitives.gesture;

import android.view.MotionEvent;

import com.galranor.C3DEngine.coreapi.primitives.GestureListener;
import com.galranor.C3DEngine.coreapi.input.SimpleGestureListener;
import com.galranor.C3DEngine.utils.TouchUtils;

/**
 * Forwards gesture callbacks to the listener of the target picked on the initial touch.
 */
class GestureForwarder extends SimpleGestureListener {
    /**
     * The controller whose target field this forwarder writes on onDown and reads in every other
     * callback, so the routing state lives on the controller.
     */
    final GestureController owner;

    GestureForwarder(GestureController controller, GestureListener listener) {
        super(listener);
        this.owner = controller;
    }

    @Override
    public void onDown(MotionEvent event) {
        float[] point = TouchUtils.getCoordinates(event);
        // Overwrites any earlier target on each down, even with null; a null result makes every
        // following callback a no-op until the next down.
        owner.target = owner.findTarget(point[0], point[1]);

        // Both checks are needed because a target can be found while having no listener attached.
        if (owner.target != null && owner.target.listener != null) {
            owner.target.listener.onDown(event);
        }
    }

    @Override
    public void onUp(MotionEvent event) {
        // Nothing resets the target after the up, so callbacks arriving later still reach the last
        // chosen target.
        if (owner.target != null && owner.target.listener != null) {
            owner.target.listener.onUp(event);
        }
    }

    @Override
    public void onShowPress(MotionEvent event) {
        if (owner.target != null && owner.target.listener != null) {
            owner.target.listener.onShowPress(event);
        }
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        if (owner.target != null && owner.target.listener != null) {
            owner.target.listener.onSingleTapUp(event);
        }
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent event) {
        if (owner.target != null && owner.target.listener != null) {
            owner.target.listener.onSingleTapConfirmed(event);
        }
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        if (owner.target != null && owner.target.listener != null) {
            owner.target.listener.onDoubleTap(event);
        }
    }

    @Override
    public void onDoubleTapEvent(MotionEvent event) {
        if (owner.target != null && owner.target.listener != null) {
            owner.target.listener.onDoubleTapEvent(event);
        }
    }

    @Override
    public void onLongPress(MotionEvent event) {
        if (owner.target != null && owner.target.listener != null) {
            owner.target.listener.onLongPress(event);
        }
    }

    @Override
    public void onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        // Scroll and fling go to the target picked on the down, whatever the current position in
        // event2 is.
        if (owner.target != null && owner.target.listener != null) {
            owner.target.listener.onScroll(event1, event2, distanceX, distanceY);
        }
    }

    @Override
    public void onScrollEnd(MotionEvent event1, MotionEvent event2) {
        if (owner.target != null && owner.target.listener != null) {
            owner.target.listener.onScrollEnd(event1, event2);
        }
    }

    @Override
    public void onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        if (owner.target != null && owner.target.listener != null) {
            owner.target.listener.onFling(event1, event2, velocityX, velocityY);
        }
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        if (owner.target != null && owner.target.listener != null) {
            owner.target.listener.onTouchMove(event);
        }
    }

    @Override
    public void onHoverEvent(MotionEvent event) {
        // Hover and generic motion use no hit test of their own, so they go to the target of the
        // most recent down.
        if (owner.target != null && owner.target.listener != null) {
            owner.target.listener.onHoverEvent(event);
        }
    }

    @Override
    public void onGenericMotion(MotionEvent event) {
        if (owner.target != null && owner.target.listener != null) {
            owner.target.listener.onGenericMotion(event);
        }
    }
}
