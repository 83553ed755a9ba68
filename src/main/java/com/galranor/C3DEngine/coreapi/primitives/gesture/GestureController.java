package com.galranor.C3DEngine.coreapi.primitives.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galranor.C3DEngine.coreapi.primitives.GestureListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes a View's touch, hover and generic motion events and routes each gesture, through its
 * GestureForwarder, to the listener of the target that the gesture's down event hit.
 */
public class GestureController {
    /**
     * The target picked by the last down event; written by GestureForwarder.onDown.
     */
    GestureTarget target;

    private final List<GestureTarget> targets = new ArrayList<>();
    private final GestureForwarder forwarder;
    private final GestureDetector detector;
    /**
     * The down event of the current gesture once it has scrolled, else null.
     */
    private MotionEvent scrollDown;

    public GestureController(Context context) {
        forwarder = new GestureForwarder(this, null);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                forwarder.onDown(event);
                return true;
            }

            @Override
            public void onShowPress(MotionEvent event) {
                forwarder.onShowPress(event);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                forwarder.onSingleTapUp(event);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                forwarder.onSingleTapConfirmed(event);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                forwarder.onDoubleTap(event);
                return true;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                forwarder.onDoubleTapEvent(event);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                forwarder.onLongPress(event);
            }

            @Override
            public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX,
                    float distanceY) {
                scrollDown = event1;
                forwarder.onScroll(event1, event2, distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX,
                    float velocityY) {
                forwarder.onFling(event1, event2, velocityX, velocityY);
                return true;
            }
        });
    }

    /**
     * Registers a target; one added later lies above those added before.
     */
    public GestureTarget addTarget(float left, float top, float right, float bottom,
            GestureListener listener) {
        GestureTarget added = new GestureTarget(left, top, right, bottom, listener);
        targets.add(added);
        return added;
    }

    /**
     * Returns the topmost target whose rectangle holds the point, edges included, or null.
     */
    GestureTarget findTarget(float x, float y) {
        for (int i = targets.size() - 1; i >= 0; i--) {
            GestureTarget candidate = targets.get(i);
            if (x >= candidate.left && x <= candidate.right
                    && y >= candidate.top && y <= candidate.bottom) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Takes what a View's onTouchEvent is given; returns whether the gesture has a target.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            scrollDown = null;
        }
        detector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_MOVE) {
            forwarder.onTouchMove(event);
        } else if (action == MotionEvent.ACTION_UP) {
            if (scrollDown != null) {
                forwarder.onScrollEnd(scrollDown, event);
            }
            forwarder.onUp(event);
        }
        return target != null;
    }

    public void onHoverEvent(MotionEvent event) {
        forwarder.onHoverEvent(event);
    }

    public void onGenericMotionEvent(MotionEvent event) {
        forwarder.onGenericMotion(event);
    }
}
