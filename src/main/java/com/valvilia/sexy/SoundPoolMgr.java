/*
 * Wraps one SoundPool for loading samples and controlling playback channels. NativeInitJNI runs
 * when the component attaches, and SoundInit must create the pool before any other Sound* call,
 * since each one uses soundPool. SoundLoad blocks its caller for up to about a second so the
 * sample is ready when it returns. It does this either by waiting on this object's monitor, which
 * wakeWaiters signals, or by polling with silent plays.
 */
package com.valvilia.sexy;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;

import java.lang.reflect.Field;

import proguard.annotation.Keep;

public class SoundPoolMgr extends SexyComponent
{			           
	private native void NativeInitJNI();
	   
	public SoundPool soundPool;
	protected boolean waitForLoad;

	@Override public void attach(SexyActivity activity) 
	{
		super.attach(activity);
		
		NativeInitJNI();

	}

	@Keep public void SoundInit()
	{
		if (soundPool != null)
			return;
		
		// Up to 16 streams can play at once on the music stream. The last argument is the
		// sample-rate quality, left at 0.
		soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
		SoundPoolHelper.bindLoadListener(this);
		// With waitForLoad set, SoundLoad waits for a notify instead of polling.
		waitForLoad = true;
	}
	
	/**
	 * Synchronized because the wait() calls inside require holding this object's monitor.
	 */
	@Keep public synchronized int SoundLoad(String param, boolean fromResource)
	{
		int aResult = -1;
		
		try
		{
			if (fromResource)
			{
				Class c = SexyActivity.nativeClass;
				if (c == null)
					return -1;
				
				Field theField = c.getField(param);
				// Reads a static int field named param from SexyActivity.nativeClass and loads
				// that resource id. A missing field throws, and the result stays -1.
				aResult = soundPool.load(activity, theField.getInt(c), 1);
					
			}
			else
				aResult = soundPool.load(param, 1);
			
		}
		catch (Exception e)
		{}			

		// Waits even if loading failed. wakeWaiters ends the wait early; otherwise it times out
		// after 1000 ms.
		if (waitForLoad)
		{
			try {
				wait(1000);	// Wait for listener to notify us!
			} catch (InterruptedException e) {}
		}		
		else
		{
			// Poll until the sound can be played
			long aStartTime = SystemClock.uptimeMillis();
			
			// Tries up to 100 times or for 1000 ms, whichever comes first. A zero-volume play
			// succeeds only once the sample has loaded, and that play is stopped at once.
			for (int i = 0; i < 100; i++)
			{				
				if (SystemClock.uptimeMillis() - aStartTime >= 1000)
					break;	// 1-second timeout!
				
				int pPlayID = soundPool.play(aResult, 0, 0, 0, 0, 1.0f);		
				
				if (pPlayID > 0)
				{
					soundPool.stop(pPlayID);
	
					return aResult;
				}
				
				try {
					// wait, unlike sleep, releases the monitor between tries.
					wait(10);
				} catch (InterruptedException e) {}
			}	
		}
		
		// Returns the sound id even after a timeout, or -1 if the load failed.
		return aResult;
	}
	
	@Keep public void SoundUnload(int soundID)
	{
		soundPool.unload(soundID);
	}

	@Keep public int SoundCreateChannel(int soundID, float vol, float freq, int loop, boolean paused)
	{
		// Uses the same volume on both channels and priority 0. loop goes straight to SoundPool,
		// where 0 plays once and -1 loops forever.
		int aPlayID = soundPool.play(soundID, vol, vol, 0, loop, freq);

		if (aPlayID <= 0)
			return -1;

		// A paused channel is started and paused at once, and SoundPlay later resumes it.
		if (paused)
			soundPool.pause(aPlayID);
		
		return aPlayID;
	}

	@Keep public void SoundSetFrequency(int channel, float frequency)
	{
		soundPool.setRate(channel, frequency);
	}

	@Keep public void SoundSetVolume(int channel, float volume)
	{
		soundPool.setVolume(channel, volume, volume);
	}

	@Keep public void SoundPlay(int channel, int loop)
	{
		// The loop count is set before resume so that it applies to the resumed playback.
		soundPool.setLoop(channel, loop);
		soundPool.resume(channel);
	}
	
	@Keep public void SoundPause(int channel)
	{
		soundPool.pause(channel);
	}

	@Keep public void SoundStop(int channel)
	{
		soundPool.stop(channel);
	}
	
	public synchronized void wakeWaiters() {
		this.notify();
	}
	
}
