package com.galranor.C3DEngine.utils;

import android.view.MotionEvent;

public final class TouchUtils {
    /**
     * Returns a new {x, y} array with the event's position.
     */
    public static float[] getCoordinates(MotionEvent event) {
        return new float[] {event.getX(), event.getY()};
    }
}
