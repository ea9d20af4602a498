/*
 * Static pass-throughs to MotionEvent's per-pointer accessors, used by MotionEventCompat. Each
 * pointerIndex must lie from 0 to pointerCount minus one, or MotionEvent throws.
 */
package com.valvilia.sexy;

import android.view.MotionEvent;

abstract class MotionEventApi {
    MotionEventApi() {
    }

    static final int pointerCount(MotionEvent event) {
        return event.getPointerCount();
    }

    static final int pointerId(MotionEvent event, int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }

    static final float pointerX(MotionEvent event, int pointerIndex) {
        return event.getX(pointerIndex);
    }

    static final float pointerY(MotionEvent event, int pointerIndex) {
        return event.getY(pointerIndex);
    }
}
