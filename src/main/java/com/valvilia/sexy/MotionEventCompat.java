/*
 * Chooses between MotionEventApi's per-pointer reads and a single-pointer fallback that reports
 * one pointer with id 0 at the event's primary coordinates.
 */
package com.valvilia.sexy;

import android.view.MotionEvent;

abstract class MotionEventCompat {
    static final boolean useNewApi;

    static {
        // Fixed to true in a static final field, so every method takes the MotionEventApi branch
        // and the fallback values are never returned.
        useNewApi = true;
    }

    MotionEventCompat() {
    }

    static final int pointerCount(MotionEvent event) {
        return MotionEventCompat.useNewApi ? MotionEventApi.pointerCount(event) : 1;
    }

    static final int pointerId(MotionEvent event, int pointerIndex) {
        return MotionEventCompat.useNewApi ? MotionEventApi.pointerId(event, pointerIndex) : 0;
    }

    static final float pointerX(MotionEvent event, int pointerIndex) {
        return MotionEventCompat.useNewApi ? MotionEventApi.pointerX(event, pointerIndex) : event.getX();
    }

    static final float pointerY(MotionEvent event, int pointerIndex) {
        return MotionEventCompat.useNewApi ? MotionEventApi.pointerY(event, pointerIndex) : event.getY();
    }
}
