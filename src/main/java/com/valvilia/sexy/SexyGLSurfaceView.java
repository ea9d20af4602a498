/*
 * Collects touch, key, text and pause/resume input on the UI thread and forwards each event to
 * native code as a Runnable that runs on the GL thread. Until SexyRenderer has initialized native
 * code and called flushDeferredEvents, queueEvent buffers these Runnables in a static list and
 * later replays them in order. eventsFlushed is static, so once it is set it stays set for every
 * instance. The view owns its SexyRenderer, and scheduleRedraw asks that renderer to recompute
 * margins after a delay.
 */
package com.valvilia.sexy;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.ArrayList;

class SexyGLSurfaceView extends GLSurfaceView
{
	/**
	 * Static, so events buffered through any instance are replayed by whichever view calls
	 * flushDeferredEvents.
	 */
	private static final ArrayList<Runnable> pendingEvents = new ArrayList<>();
	/**
	 * Volatile because the UI thread reads it in queueEvent without the lock, while the GL thread
	 * sets it during the flush in onSurfaceCreated.
	 */
	static volatile boolean eventsFlushed;
    SexyRenderer renderer;
    
	/**
	 * Returns true only if the event was buffered. A false result means the caller must post the
	 * event directly. Once eventsFlushed is set, nothing is buffered again. In deferredMode,
	 * DelayedTask instances always bypass the buffer.
	 */
	public boolean deferEvent(Runnable e) {
		synchronized (pendingEvents) {
			if (eventsFlushed) {
				return false;
			
			} else if (SexyRenderer.deferredMode && e instanceof SexyRenderer.DelayedTask) {
				return false;
			}
			pendingEvents.add(e);
		}
		return true;
	}
	

	/**
	 * Copies and clears the buffer under the lock and sets eventsFlushed before replaying. The
	 * replayed events, and all later ones, therefore go straight to the GL thread in their
	 * original order.
	 */
	public void flushDeferredEvents() {
		ArrayList<Runnable> events;
		synchronized (pendingEvents) {
			events = new ArrayList<>(pendingEvents);
			pendingEvents.clear();
			eventsFlushed = true;
		}
		for (Runnable event : events) {
			queueEvent(event);
		}
	}

	public void scheduleRedraw(final int delayMillis) {
		// Below API 31, applyResize passes zero margins, so no delayed pass is scheduled.
		if (BuildInfo.sdkInt < 31) {
			return;
		}
		// Captures the current renderer so the delayed task uses it even if the field is
		// reassigned.
		final SexyRenderer target = renderer;
		SexyActivity activity = SexyActivity.getActivity();
		// Views that are no longer the activity's glView schedule nothing.
		if (activity == null || activity.glView != this){
			return;
		}
		SexyActivity.runDelayed(new Runnable() {
			@Override
			public void run() {
				target.applyResize();
			}
		}, delayMillis, 2);
	}
	public SexyGLSurfaceView(Context c)
	{
		super(c);

        // The view must be focusable to receive onKeyDown and to open an input connection.
        setFocusable(true);
        setFocusableInTouchMode(true);
        
        // The context must be a SexyActivity, because SexyRenderer casts it to one.
        renderer = new SexyRenderer(c);        
        setRenderer(renderer);
	}

	
	@Override public void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	public void sendBackKey() {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				// 1004 is KEYCODE_BACK (4) plus the 1000 offset used by onKeyDown, sent with no
				// character.
				SexyIOSKeyEvent(0, 1004);
			}
		});
	}
	
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs)
	{
		// The password variation with no suggestions stops the keyboard from predicting or
		// autocorrecting, so keys arrive as typed. IME_FLAG_NO_EXTRACT_UI avoids a full-screen
		// editor.
		outAttrs.inputType = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
		outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
		return new SexyInputConnection(this, false);
	}		
	
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event)
    {

    	final int uc = event.getUnicodeChar();
    	// Enter maps to 10 and Delete to 8, so native code sees newline and backspace. Other keys
    	// pass getUnicodeChar, which is 0 for non-printing keys.
    	final int ch =
    			keyCode == KeyEvent.KEYCODE_ENTER ? 10 :
    			keyCode == KeyEvent.KEYCODE_DEL ? 8 :
    			uc;
    	
		// Back is not forwarded and returns false, which leaves it to the system. sendBackKey
		// forwards it on request.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}

    	// These keys are still forwarded, but left to the system as well
    	boolean handled = true;
    	switch (keyCode)
    	{
    		case KeyEvent.KEYCODE_MUTE:
    		case KeyEvent.KEYCODE_VOLUME_MUTE:
    		case KeyEvent.KEYCODE_VOLUME_UP:
    		case KeyEvent.KEYCODE_VOLUME_DOWN: {
    			handled = false;
    			break;
    		}
    	}
    	
        queueEvent(new Runnable()
		{
			public void run()
			{	
            	// Key codes are offset by 1000, so KEYCODE_A (29) arrives as 1029 together with
            	// its character.
            	SexyIOSKeyEvent(ch, keyCode + 1000);
			}
        });        
        
        return handled;
    }
    
    @Override
    public boolean onKeyMultiple (int keyCode, int repeatCount, KeyEvent event)
    {                
        // Handles text an input method delivers as one ACTION_MULTIPLE event with KEYCODE_UNKNOWN.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE && keyCode == KeyEvent.KEYCODE_UNKNOWN) 
        {
        	String string = event.getCharacters();
        	// Steps by code point, so a surrogate pair such as an emoji becomes one event instead
        	// of two halves.
        	for (int i = 0; i < string.length(); i += Character.charCount(string.codePointAt(i))) 
        	{
        		final int codePoint = string.codePointAt(i);
        		queueEvent(new Runnable() 
        		{
        			public void run() 
        			{
        				// 1000 is KEYCODE_UNKNOWN (0) plus the usual offset.
        				SexyIOSKeyEvent(codePoint, 1000);
        			}
        		});
       		}
       		return true;
       	}
        
        return false;
    }    
	
    @Override public void onPause()
    {
    	super.onPause();

        queueEvent(new Runnable()
        {
           public void run()
           {           
        		// onPause sends 0 and onResume sends 1 through the same native transition call,
        		// each queued after the base class has handled the pause or resume.
        		SexyIOSAppTransition(0);
           }
	    });
    } 

    @Override public void onResume()
    {
    	super.onResume();

        queueEvent(new Runnable()
        {
           public void run()
           {           
        		SexyIOSAppTransition(1);
           }
	    });
    } 
    
    
    
    public static native void SexyIOSTouchEvent(int theState, int eCode, float x, float y);
    public static native void SexyIOSKeyEvent(int eKeyCode, int eCode);
    public static native void SexyIOSAppTransition(int fromBackground);
	
    /**
     * Last sent position for each pointer id from 0 to 9. It is only used to filter out tiny
     * moves.
     */
    protected final int maxTouches = 10;
    protected int activePointers = 0;
    protected float[] touchX = new float[maxTouches];
    protected float[] touchY = new float[maxTouches];
    
	@Override public boolean onTouchEvent(MotionEvent e)
	{			
		int action = e.getAction() & MotionEvent.ACTION_MASK;
				
		int from;
		int to;
		int type;
		switch (action)
		{
			case MotionEvent.ACTION_DOWN: {
				from = 0;
				to = 1;
				type = 0;
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN: {
				// The pointer index comes from the action's index bits, so only the pointer that
				// went down is reported.
				from = (e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				to = from + 1;
				type = 0;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				from = 0;
				// Move and outside events report every pointer in the event.
				to = MotionEventCompat.pointerCount(e);
				type = 1;
				break;
			}
			case MotionEvent.ACTION_OUTSIDE: {
				from = 0;
				to = MotionEventCompat.pointerCount(e);
				type = 1;
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				from = (e.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				to = from + 1;
				type = 2;
				break;
			}
			case MotionEvent.ACTION_UP: {
				from = 0;				
				to = 1;				
				// ACTION_UP reports index 0, the last remaining pointer, under code 200 instead of
				// the 2 used for ACTION_POINTER_UP.
				type = 200;
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				from = 0;
				to = 1;
				type = 3;
				break;
			}			
			// Other actions are consumed without being forwarded.
			default: return true;
		}
		for (int i = from; i < to; i++)
		{
			final int pointerId = MotionEventCompat.pointerId(e, i);
			final float x = MotionEventCompat.pointerX(e, i);
			final float y = MotionEventCompat.pointerY(e, i);
			// Pointer ids of 10 or more are still forwarded but skip position tracking and move
			// filtering.
			if (pointerId >= 0 && pointerId < maxTouches)
			{
				if (type == 0)
				{
					touchX[pointerId] = x;
			        touchY[pointerId] = y;
				}
				else if (type == 1)
				{
					// Compares with the last sent position, not the last seen one, so slow drags
					// add up. Starting at x 100, a move to 101.5 is dropped, then a move to 102.5
					// gives dx 2.5 and is sent and stored.
					final float dx = x - touchX[pointerId];
			        final float dy = y - touchY[pointerId];
				        
			        // Ignore moves smaller than two pixels
			        if (Math.abs(dx) < 2 && Math.abs(dy) < 2)
			        	continue;
				        
			        touchX[pointerId] = x;
			        touchY[pointerId] = y;
				}
			}
			
        	// Type is copied into a final local so the Runnable can capture it.
        	final int t = type;
			queueEvent(new Runnable()
		    {
		        
		    	public void run()
		    	{
		    		SexyIOSTouchEvent(t, pointerId, x, y);
		        }
		    });
		}

		return true;
	}

	@Override
	public void queueEvent(Runnable r)
	{
		// Reading eventsFlushed first lets events skip deferEvent's lock once flushing has
		// happened. deferEvent checks the flag again under the lock.
		if (!eventsFlushed && deferEvent(r))
			return;
		
		super.queueEvent(r);
	}
}
