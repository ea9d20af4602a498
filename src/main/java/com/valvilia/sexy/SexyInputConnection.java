/*
 * Connects the input method to SexyGLSurfaceView by turning committed text and deletions into key
 * events queued for native code, without editing any text buffer of its own.
 */
package com.valvilia.sexy;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.BaseInputConnection;

class SexyInputConnection extends BaseInputConnection 
{
	protected SpannableStringBuilder composing = new SpannableStringBuilder();
	public SexyInputConnection(SexyGLSurfaceView targetView, boolean fullEditor) 
	{
		super(targetView, fullEditor);
        
        view = targetView;
	}
    protected SexyGLSurfaceView view;

    @Override
    public boolean commitText(final CharSequence text, int newCursorPosition) 
    {
        // Each UTF-16 char is sent separately with code 0, so a surrogate pair arrives as two
        // events, unlike in onKeyMultiple.
        for (int i = 0; i < text.length(); i++)
        {
        	final char c = text.charAt(i);

            view.queueEvent(new Runnable()
            {
                public void run()
                {       		
                	SexyGLSurfaceView.SexyIOSKeyEvent(c, 0);            		
                }
            }); 
        }	
  		
	    return true;
    }
 

    @Override
    public boolean deleteSurroundingText(int leftLength,
            int rightLength) 
    {
        // Only deletions before the cursor are sent: leftLength 3 queues three backspaces, and
        // rightLength is not used.
        for (int i = 0; i < leftLength; i++) 
        {
            view.queueEvent(new Runnable()
            {
                public void run()
                {       		
                	// 8 is backspace
                	SexyGLSurfaceView.SexyIOSKeyEvent(8, 0);            		
                }
            }); 
        }
		
        return true;
    }

    @Override
    public Editable getEditable()
    {
        return super.getEditable();
    }

    @Override
    public boolean beginBatchEdit() { return false; }

    @Override
    public boolean endBatchEdit() { return false; }
    
}
