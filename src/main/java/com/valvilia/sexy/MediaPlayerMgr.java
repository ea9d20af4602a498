/*
 * Manages up to 32 Android MediaPlayer instances in a slot array and gives native code an integer
 * slot id for each loaded track. MusicLoad opens a byte range of a file into a free slot.
 * MusicPrepare must then run before MusicStart, and MusicFree releases the player and empties the
 * slot so it can be reused. Every other call finds its player through getPlayer and returns a
 * neutral value, or does nothing, when the id is out of range or the slot is empty. Track
 * completion is reported back to native code on the GL thread.
 */
package com.valvilia.sexy;

import android.media.MediaPlayer;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import proguard.annotation.Keep;

public class MediaPlayerMgr extends SexyComponent
{	
	/**
	 * Indexed by slot id, where a null entry marks a free slot. The array is created in attach, so
	 * every method here expects attach to have run first.
	 */
	protected MediaPlayer[] players;
	
	private native void NativeInitJNI();
	private static native void NativeMusicNotifyComplete(int theId);
	
	@Keep public void MusicFree(int theId)
	{
		MediaPlayer aPlayer = getPlayer(theId);
		if (aPlayer == null)
			return;
		
		aPlayer.release();
		// Clearing the entry lets findFreeSlot hand out this id again.
		players[theId] = null;
	}
	
	@Keep public int MusicGetDuration(int theId)
	{
		MediaPlayer aPlayer = getPlayer(theId);
		if (aPlayer == null)
			return -1;
		
		return aPlayer.getDuration();
	}
	
	@Keep public int MusicGetPosition(int theId)
	{
		MediaPlayer aPlayer = getPlayer(theId);
		if (aPlayer == null)
			return 0;
		
		int aPos = aPlayer.getCurrentPosition();
		// A negative position reported by the player is clamped, so -5 becomes 0.
		return (aPos > 0) ? aPos : 0;
	}
	
	@Keep public boolean MusicIsPlaying(int theId)
	{
		MediaPlayer aPlayer = getPlayer(theId);
		if (aPlayer == null)
			return false;
		
		try
		{
			return aPlayer.isPlaying();
		}
		catch(IllegalStateException e)
		{
			return false;
		}
	}
	
	/**
	 * Returns the slot id, or -1 when all 32 slots are taken or the file cannot be opened.
	 * theOffset and theLength are the byte offset and length inside the file. The player is left
	 * unprepared, so MusicPrepare must run before MusicStart.
	 */
	@Keep public int MusicLoad(String theFileName, int theOffset, int theLength)
	{
		int aFreeId = findFreeSlot();
		if (aFreeId < 0)
			return -1;
		
		FileInputStream fInput = null;
		MediaPlayer aPlayer = null;
		try
		{	
			fInput = new FileInputStream(theFileName); 
			FileDescriptor fDescriptor = fInput.getFD();
			aPlayer = new MediaPlayer();
			aPlayer.setDataSource(fDescriptor, theOffset, theLength);
			// The stream is only needed to get the descriptor for setDataSource, so it is closed
			// before the slot is filled.
			fInput.close();
						
			players[aFreeId] = aPlayer;
			
			// The slot id is copied into a final local so the completion listener can capture it.
			final int fFreeSlot = aFreeId;
			aPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				public void onCompletion(MediaPlayer mp)
				{
					// queueEvent moves the native completion callback onto the GL thread, the same
					// thread SexyActivity uses for its other native notifications.
					activity.glView.queueEvent(new Runnable()
					{
						public void run()
						{
							NativeMusicNotifyComplete(fFreeSlot);
						}
					});
				}
			});	
			return aFreeId;
		} 
		catch (IOException e)
		{
			// A failed load releases the new player and closes the stream, so neither leaks.
			if (aPlayer != null)
				aPlayer.release();
			try { if (fInput != null) fInput.close(); } catch (IOException e2) {}
			return -1;
		} 
	}
	
	@Keep public void MusicPause(int theId)
	{
		MediaPlayer aPlayer = getPlayer(theId);
		if (aPlayer == null)
			return;
		
		try
		{
			aPlayer.pause();
		}
		catch(IllegalStateException e)
		{
		}
	}
	
	@Keep public void MusicPrepare(int theId)
	{
		MediaPlayer aPlayer = getPlayer(theId);
		if (aPlayer == null)
			return;
		
		try
		{
			aPlayer.prepare();
		}
		catch(IllegalStateException e)
		{
		}
		catch(IOException e)
		{
		}
	}
	
	@Keep public void MusicSeekTo(int theId, int theTime)
	{
		MediaPlayer aPlayer = getPlayer(theId);
		if (aPlayer == null)
			return;
		
		try
		{
			aPlayer.seekTo(theTime);
		}
		catch(IllegalStateException e)
		{
		}
	}
	
	@Keep public void MusicSetLooping(int theId, boolean theLooping)
	{
		MediaPlayer aPlayer = getPlayer(theId);
		if (aPlayer == null)
			return;
		
		aPlayer.setLooping(theLooping);
	}
	
	@Keep public void MusicSetVolume(int theId, float theVolume)
	{
		MediaPlayer aPlayer = getPlayer(theId);
		if (aPlayer == null)
			return;
		
		aPlayer.setVolume(theVolume, theVolume);
	}
	
	@Keep public void MusicStart(int theId)
	{
		MediaPlayer aPlayer = getPlayer(theId);
		if (aPlayer == null)
			return;
		
		try
		{
			aPlayer.start();
		}
		catch(IllegalStateException e)
		{
		}
	}
	
	@Keep public void MusicStop(int theId)
	{
		MediaPlayer aPlayer = getPlayer(theId);
		if (aPlayer == null)
			return;
		
		try
		{
			aPlayer.stop();
		}
		catch(IllegalStateException e)
		{
		}
	}
	
	@Override
	public void attach(SexyActivity activity)
	{
		super.attach(activity);
		NativeInitJNI();
		
		// The array is only created once, so a second attach keeps the existing slots and their
		// players.
		if (players == null)
			players = new MediaPlayer[32];
	}
	
	public int findFreeSlot()
	{
		// Returns the lowest empty index. For example, with slots 0 and 1 taken and slot 2 free,
		// it returns 2.
		for (int i = 0; i < players.length; i++)		
			if (players[i] == null)
				return i;
		
		return -1;
	}
	
	public MediaPlayer getPlayer(int theId)
	{
		// Negative or too large ids, such as the -1 from a failed MusicLoad, give null, so callers
		// take their empty-slot branch.
		if (theId >= 0 && theId < players.length)
			return players[theId];
		
		return null;
	}
}
