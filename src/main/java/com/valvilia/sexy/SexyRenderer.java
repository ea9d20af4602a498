/*
 * Drives native rendering from the GL thread. onSurfaceCreated initializes native code and
 * releases input buffered by SexyGLSurfaceView, onSurfaceChanged records the size, and onDrawFrame
 * renders each frame. Each resize reports the surface size plus left, top, right and bottom
 * margins that keep content clear of rounded corners, system bars and cutouts. Each margin is
 * reduced by the part the view's placement in the window already leaves uncovered. In
 * deferredMode, drawing waits for the flush, and a repeated surface creation is retried later
 * through SexyActivity.runDelayed.
 */
package com.valvilia.sexy;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class SexyRenderer implements GLSurfaceView.Renderer
{
    private SexyActivity activity; 
    private int width;
    private int height;
    /**
     * Static and shared by all renderers. deferredMode is also read by
     * SexyGLSurfaceView.deferEvent.
     */
    public static boolean deferredMode;
    /**
     * surfaceReady is set after nativeInit. In deferredMode, a later onSurfaceCreated sees it and
     * defers instead of initializing again.
     */
    private static boolean surfaceReady, contextLost;
    public SexyRenderer(Context context)
    {    	
    	this.activity = (SexyActivity)context;
        // The size stays 100 by 100 until onSurfaceChanged reports the real one.
        this.height = 100;
        this.width = 100;
    }
    /**
     * Marker type: in deferredMode, deferEvent never buffers a DelayedTask.
     */
    interface DelayedTask extends Runnable {}
    /**
     * With a GL context, it clears surfaceReady and schedules onSurfaceCreated again with a delay
     * of 10000, so that later call reaches nativeInit. Without one, it clears contextLost and
     * schedules applyResize instead.
     */
    private void recreateSurface(final GL10 gl, final EGLConfig config) {
    	if (gl == null) {
    		contextLost = false;
    	} else {
    		surfaceReady = false;
    	}
    	final SexyRenderer renderer = this;
    	SexyActivity.runDelayed(new DelayedTask() {
    		@Override
    		public void run() {
    			if (gl == null) {
    				renderer.applyResize();
    			} else {
    				renderer.onSurfaceCreated(gl, config);
    			}
    		}
    	}, 10000, 2);
    }
    public void applyResize() {
    	// In deferredMode with a lost context, the resize is postponed through recreateSurface
    	// instead of reaching native code now.
    	if (deferredMode && contextLost) {
    		recreateSurface(null, null);
    	}
    	else if (BuildInfo.sdkInt >= 31) {
    		resizeWithInsets();
    	} else {
    		// Before API 31, no insets are read and all four margins are zero.
    		nativeResize(width, height, 0,0,0,0);
    	}
    }
    void resizeWithInsets() {
        View decorView = activity.glView;
        WindowInsets winInsets = decorView.getRootWindowInsets();
        
        RoundedCorner topLeft = winInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
        RoundedCorner topRight = winInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);

        RoundedCorner bottomLeft = winInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
        RoundedCorner bottomRight = winInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);

        int radiusOffsetLeft = 0;
        int radiusOffsetRight = 0;
        int radiusOffsetTop = 0;
        int radiusOffsetBottom = 0;
        boolean isMultiwindow = activity.isInMultiWindowMode();
        // A split-screen window counts as portrait even if it is wider than tall, so its corners
        // pad the top and bottom.
        boolean isLandscape = width > height && !isMultiwindow;
        // In immersive mode, corners can be ignored separately for each orientation, which leaves
        // all four radii at zero.
        if (SexyActivity.immersiveMode && ((isLandscape && activity.ignoreCornersInLandscape || (!isLandscape && activity.ignoreCornersInPortrait) ))) {
        	radiusOffsetBottom = 0;
        	radiusOffsetTop = 0; 
        	radiusOffsetLeft = 0;
        	radiusOffsetRight = 0;
        } else if (isLandscape) {
        	// In landscape, each side takes the larger radius of its two corners: radii of 40
        	// top-left and 60 bottom-left give a left margin of 60.
        	if (topLeft != null) {
        		radiusOffsetLeft = Math.max(topLeft.getRadius(), radiusOffsetLeft);
        	}
        	if (bottomLeft != null) {
        		radiusOffsetLeft = Math.max(bottomLeft.getRadius(), radiusOffsetLeft);
        	}
        	if (topRight != null) {
        		radiusOffsetRight = Math.max(topRight.getRadius(), radiusOffsetRight);
        	}
        	if (bottomRight != null) {
        		radiusOffsetRight = Math.max(bottomRight.getRadius(), radiusOffsetRight);
        	}
        	radiusOffsetBottom = 0;
        	radiusOffsetTop = 0; 
        	
        } else {
        	// In portrait, the top and bottom margins likewise take the larger radius of their two
        	// corners.
        	if (topLeft != null) {
        		radiusOffsetTop = Math.max(topLeft.getRadius(), radiusOffsetTop);
        	}
        	if (topRight != null) {
        		radiusOffsetTop = Math.max(topRight.getRadius(), radiusOffsetTop);
        	}
        	if (bottomLeft != null) {
        		radiusOffsetBottom = Math.max(bottomLeft.getRadius(), radiusOffsetBottom);
        	}
        	if (bottomRight != null) {
        		radiusOffsetBottom = Math.max(bottomRight.getRadius(), radiusOffsetBottom);
        	}
        	radiusOffsetRight = 0; 
        	radiusOffsetLeft = 0;
        }
        
        
        int types = WindowInsets.Type.systemBars();
        types |= WindowInsets.Type.displayCutout();
        Insets safe = winInsets.getInsets(types);
        Logger.logDebug("EdgeToEdge Insets: " + safe);
        if (safe != null) 
        {
        	// The bottom bar inset applies only outside immersive mode and the top inset only in
        	// portrait. Left and right always take the larger of radius and inset.
        	if (!SexyActivity.immersiveMode) {
        		radiusOffsetBottom = Math.max(radiusOffsetBottom, safe.bottom);
        	}
    		if (!isLandscape) {
        		radiusOffsetTop = Math.max(radiusOffsetTop, safe.top);
        	}
        	radiusOffsetLeft = Math.max(radiusOffsetLeft, safe.left);
        	radiusOffsetRight = Math.max(radiusOffsetRight, safe.right);
        }
        
		int[] glLocation = new int[2];
		decorView.getLocationOnScreen(glLocation);
		WindowManager windowMgr = activity.getWindowManager();
		
		Rect windowBound = windowMgr.getCurrentWindowMetrics().getBounds();
        Rect outsets = new Rect(
        	glLocation[0], 
    		glLocation[1], 
    		glLocation[0] + decorView.getWidth(), 
    		glLocation[1] + decorView.getHeight()
		);
		// Parts of the window not covered by the view already keep content away from the edges
		int topOffset = Math.max(outsets.top - windowBound.top, 0);
		int bottomOffset = Math.max(windowBound.bottom - outsets.bottom, 0);
		int leftOffset = Math.max(outsets.left - windowBound.left, 0);
		int rightOffset = Math.max(windowBound.right - outsets.right, 0);

		
		// Each margin is reduced by the gap between the view and the window edge, floored at 0. A
		// portrait top margin of 120 in a view that starts 80 below the window top leaves 40.
		radiusOffsetTop = Math.max(radiusOffsetTop - topOffset, 0);        		
		radiusOffsetBottom = Math.max(radiusOffsetBottom - bottomOffset, 0);        		
		radiusOffsetLeft = Math.max(radiusOffsetLeft - leftOffset, 0);        		
		radiusOffsetRight = Math.max(radiusOffsetRight - rightOffset, 0);
		
		
        nativeResize(width, height, radiusOffsetLeft, radiusOffsetTop, radiusOffsetRight, radiusOffsetBottom);
	}
	
    @Override
    public void onDrawFrame(GL10 gl)     
    {
    	// In deferredMode, frames are skipped until buffered input has been flushed, so no frame
    	// is drawn before the first flush.
    	if (deferredMode && !SexyGLSurfaceView.eventsFlushed) {
    		return;
    	}
    	
        nativeRender();
    }
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    { 
    	// The viewport and stored size are updated before applyResize, which reads width and
    	// height.
    	gl.glViewport(0, 0, width, height);
    	this.width = width;
    	this.height = height;
        applyResize();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
    	// A second creation in deferredMode is not initialized now. It is retried through
    	// recreateSurface, which clears surfaceReady first.
    	if (deferredMode && surfaceReady) {
    		recreateSurface(gl, config);
    		return;
    	}
        nativeInit();
        surfaceReady = true;
        // Only the first init flushes; after that, queueEvent posts events directly.
        if (!SexyGLSurfaceView.eventsFlushed) {
        	activity.glView.flushDeferredEvents();
        }
    }
    private static native void nativeInit();
    private static native void nativeRender(); 
	private static native void nativeResize(int width, int height, int left, int top, int right, int bottom);
}
