package com.galranor.C3DEngine.coreapi.primitives.gesture;

import com.galranor.C3DEngine.coreapi.primitives.GestureListener;

/**
 * A screen rectangle, in pixels, and the listener that receives the gestures that start in it.
 * The listener may be null: the target then still takes its gestures, and nobody hears them.
 */
public final class GestureTarget {
    final float left;
    final float top;
    final float right;
    final float bottom;
    final GestureListener listener;

    GestureTarget(float left, float top, float right, float bottom, GestureListener listener) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.listener = listener;
    }
}
