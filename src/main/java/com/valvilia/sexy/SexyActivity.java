/*
 * Abstract base activity that loads the native libraries, starts the native engine and serves as
 * the Java side of native calls for dialogs, email, sharing, URLs, the keyboard, network state and
 * immersive mode. onCreate measures the screen and sets orientation and fullscreen, then
 * setupContentView runs initNative before it creates the GL view. initNative registers and
 * attaches the static managers under managerHub and, once per process, passes directories, device
 * data and display metrics to native code. Lifecycle callbacks are forwarded to managerHub.
 * Results bound for native code are queued onto the GL thread with glView.queueEvent, while UI
 * work is moved to the UI thread with runOnUiThread. The manager fields are static and shared by
 * every instance.
 */
package com.valvilia.sexy;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import proguard.annotation.Keep;

public abstract class SexyActivity extends ComponentActivity
{
	/**
	 * Static, so the one-time native setup in initNative runs once per process even when the
	 * activity is recreated; later instances still run initManagers and NativeInitJNI.
	 */
	private static boolean initialized = false;
	
	protected static Class nativeClass;
	
	/**
	 * The libraries load when the class is first initialized, before any native method declared
	 * below can be called; bass is loaded first.
	 */
	static
	{
		System.loadLibrary("bass");
		System.loadLibrary("SexyAndroid");
	}
	
	/**
	 * Set in initNative when ACCESS_NETWORK_STATE is granted. While it is false,
	 * HasInternetConnection reports true without checking.
	 */
	public static boolean hasNetworkPermission = false;
	
	/**
	 * getActivity and getCurrentActivity both read the activity held by this hub, and initManagers
	 * registers the managers below as its children.
	 */
	public static SexyComponent managerHub = new SexyComponent();
	public static HashSet registeredKeys = new HashSet();
	/**
	 * immersiveMode is the requested state, set through SexySetValue. immersiveApplied turns true
	 * the first time immersive mode is requested and never goes back to false.
	 */
	public static boolean immersiveMode = false;
	public static boolean immersiveApplied = false;
	public static AdMgr adMgr = new AdMgr();
	public static AnalyticsMgr analyticsMgr = new AnalyticsMgr();
	public static CloudMgr cloudMgr = new CloudMgr();
	public static FacebookMgr facebookMgr = new FacebookMgr();
	public static GameServMgr gameServMgr = new GameServMgr();
	public static MediaPlayerMgr mediaPlayerMgr = new MediaPlayerMgr();
	public static SexyComponent auxManagerHub = new SexyComponent();
	public static AdMgrAdapter adMgrAdapter = new AdMgrAdapter();
	public static RemoteConfigMgr remoteConfigMgr = new RemoteConfigMgr();
	public static SoundPoolMgr soundPoolMgr = new SoundPoolMgr();
	public static NativeLayer nativeLayer = new NativeLayer();
	public static UserDataMgr userDataMgr = new UserDataMgr();
	
	/**
	 * Read in onCreate: landscape wins when both flags are true, and when both are false no
	 * orientation is requested.
	 */
	public boolean preferLandscape = true;
	public boolean preferPortrait = false;
	
	public boolean ignoreCornersInLandscape = false;
	public boolean ignoreCornersInPortrait = false;
	
	public SexyGLSurfaceView glView;
	
	public static SexyActivity getActivity()
	{
		return managerHub.activity;
	}
	
	public static SexyActivity getCurrentActivity()
	{
		return managerHub.activity;
	}
	
    public static void runInNewThread(Runnable theRunnable)
    {
        Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler()
        {
            public void uncaughtException(Thread paramThread, Throwable paramThrowable)
            {
            	// uncaught exceptions of the worker thread are ignored
            }
        };
        
        Thread aThr = new Thread(theRunnable);
    
        // A failure to set the handler or start the thread is swallowed, so the caller gets no
        // sign that the task never ran.
        try
        {
        	aThr.setUncaughtExceptionHandler(exceptionHandler);        	
        	aThr.start();
        }
        catch(Throwable ignore)
        {
        }
    }
    
    /**
     * Sleeps theDelay milliseconds on a new worker thread, then dispatches by theThreadMode; any
     * mode other than 0, 1 or 2 drops the task after the sleep. An interrupted sleep dispatches
     * early.
     */
    public static void runDelayed(final Runnable theRunnable, final long theDelay, final int theThreadMode)
    {
        Runnable theRun = new Runnable()
        {
        	public void run()
            {
                try
                {
                    Thread.sleep(theDelay);
                }
                catch(InterruptedException e)
                {
                }
                
                if (theThreadMode == 0) // NEW THREAD
                    theRunnable.run();
                else if (theThreadMode == 1) // UI THREAD
                    getActivity().runOnUiThread(theRunnable);
                else if (theThreadMode == 2) // GL THREAD
                    getActivity().glView.queueEvent(theRunnable);
            }
        };
        
        runInNewThread(theRun);
    }   
    
	public void setSoftInputVisible(boolean theValue)
	{
		// Showing the keyboard targets the GL view itself, while hiding it goes through the view's
		// window token.
		InputMethodManager aManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		if (theValue)
			aManager.showSoftInput(glView, 0);
		else
			aManager.hideSoftInputFromWindow(glView.getWindowToken(), 0);
	}
	
	@Keep String GetLocalIP4Address()
	{
		try
		{
			// Returns the first non-loopback IPv4 address in enumeration order and skips IPv6
			// addresses. It returns an empty string when no such address exists or the interface
			// query throws SocketException.
			Enumeration<NetworkInterface> aNetIF = NetworkInterface.getNetworkInterfaces();
			
			while (aNetIF.hasMoreElements())
			{				
				NetworkInterface aIF = aNetIF.nextElement();
				
				Enumeration<InetAddress> anAddresses = aIF.getInetAddresses();
				
				while (anAddresses.hasMoreElements())
				{
					InetAddress anAddress = anAddresses.nextElement();
					
                    if (!anAddress.isLoopbackAddress())
                    {	    
                    	if (anAddress instanceof Inet4Address) 
                            return anAddress.getHostAddress();
                    }
				}
			}
		}
		catch(SocketException e)
		{		
		}
		
		return "";
	}	
	
	@Keep public void TestMethod(int i1, int i2, int i3, int i4)
	{
	}
	
	@Keep public int GetProcessMemUsage()
	{
		return 0;
	}
	
	@Keep public boolean HasInternetConnection()
	{
		if (!hasNetworkPermission)
			return true; // we have to assume it is present.
		
		ConnectivityManager aCM = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE); // "connectivity"
		NetworkInfo aNI = aCM.getActiveNetworkInfo();
		// No active network, or one that is not connected, gives false.
		return (aNI != null) && aNI.isConnected();
	}	
	
	public String getExternalFilesPath()
	{
		String aRetVal = "";
		
		final int aPid = android.os.Process.myPid(); 
		final int aUid = android.os.Process.myUid();		
		
		// On API 19 and later the write permission counts as granted without a check; earlier
		// releases must hold WRITE_EXTERNAL_STORAGE. Each failed step below returns the empty
		// string, which initNative then passes to native code as the SD card directory.
		int aCheck = BuildInfo.sdkInt < 19 ? checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", aPid, aUid) : PackageManager.PERMISSION_GRANTED;
		
		if (aCheck != PackageManager.PERMISSION_GRANTED)
			return aRetVal;
		
		String aStorageState = Environment.getExternalStorageState();
		
		if (!aStorageState.equals(Environment.MEDIA_MOUNTED))
			return aRetVal;
		
		File aDir = ExternalFilesHelper.getExternalFilesDir(this);
		if (aDir == null)
			return aRetVal;		
		aRetVal = aDir.getAbsolutePath();
	
		return aRetVal;
	}	
	
	/**
	 * Wraps Context.getExternalFilesDir(null), the app-specific external directory, which can be
	 * null.
	 */
	private abstract static class ExternalFilesHelper
	{
		static File getExternalFilesDir(Context aContext)
		{
	        return aContext.getExternalFilesDir(null); 
		}
	}	
	
	public void applyImmersiveMode()
	{
	    // System UI visibility flags need API 14, so older releases skip both applying the flags
	    // and scheduling the redraw.
	    if (BuildInfo.sdkInt < 14)	       
	        return;
	    
	    ImmersiveHelper.applyUiFlags(this);	  
	    glView.scheduleRedraw(100);
	}
	
	private static class ImmersiveHelper implements View.OnSystemUiVisibilityChangeListener
	{
	    /**
	     * Returns 0 when immersive mode is off and only the low-profile flag below API 19.
	     * Otherwise it returns the sticky immersive set, which hides the navigation bar and lays
	     * content out behind the system bars.
	     */
	    static int getUiFlags()
	    {
	        if (!immersiveMode)
	            return 0;
	        
            if (BuildInfo.sdkInt < 19)	       
                return View.SYSTEM_UI_FLAG_LOW_PROFILE;
	        
            return View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | 
                   View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
	    }
	    
	    static void applyUiFlags(SexyActivity theActivity)
	    {
	        if (theActivity == null)
	            return;
	        
            // Before immersive mode is first requested, the window is left alone. After that,
            // every call writes the flags, so turning the mode off resets the decor view to flags
            // 0.
            if (immersiveMode)
                immersiveApplied = true;
            
            if (!immersiveApplied)
                return;
            
            View aDecor = theActivity.getWindow().getDecorView();        
            aDecor.setSystemUiVisibility(getUiFlags());

            boolean aOldValid = true;	 
            
            // A different activity replaces the weak reference and forces a fresh listener on its
            // decor view. The weak reference keeps the static helper from holding a finished
            // activity alive.
            if (theActivity != activityRef.get())
            {
                activityRef = new WeakReference<>(theActivity);
                aOldValid = false;
            }

	        if (instance == null || !aOldValid)
	        {
	            instance = new ImmersiveHelper();
	            aDecor.setOnSystemUiVisibilityChangeListener(instance);
	        }
	    }
	    
	    public void onSystemUiVisibilityChange(int theFlags)
	    { 
	        // re-apply the flags a second after the system changed them
	        if (theFlags != getUiFlags())
            {        
	            // new Handler() binds to the looper of the thread delivering the visibility
	            // callback. The activity is read back from the weak reference when the task runs,
	            // and applyUiFlags returns if it is gone.
	            new Handler().postDelayed(new Runnable()
	            {
	                public void run()
	                {    	                    
	                    SexyActivity anAct = activityRef.get();
	                    applyUiFlags(anAct);	                    
	                }
	            }, 1000);
            }
	    }
	    
	    static ImmersiveHelper instance;
	    static WeakReference<SexyActivity> activityRef = new WeakReference<>(null);	 
	}
	
	public void onSetup()
	{		
	}
	
	/**
	 * Fills adMgr.adItems. No ad network is built in, so like onSetup it does nothing here.
	 */
	public void setupAds()
	{
	}
	
	/**
	 * Runs the task later on the UI thread.
	 */
	public static void runLater(Runnable theRunnable)
	{
		// Posting to the main looper works from any thread, including one without a looper of its
		// own.
		new Handler(Looper.getMainLooper()).post(theRunnable);
	}
	
	/**
	 * Intents are started on the UI thread; the three Launch methods below each forward their work
	 * through runOnUiThread.
	 */
	@Keep public void LaunchEmail(final String theSubject, final String theMessage, final String theEmail)
	{
	    runOnUiThread(new Runnable() 
	    {
	    	public void run() 
	        {	        
	    		sendEmail(theSubject, theMessage, theEmail);
	        } 
	    });
	}	
	
	/**
	 * theUnusedOptional is passed through to shareContent, which never reads it.
	 */
	@Keep public void LaunchShare(final String theTitle, final String theDesc1, final String theDesc2, final String theContent, final String theUnusedOptional)
    {
        runOnUiThread(new Runnable() 
        {
            public void run() 
            {               
                shareContent(theTitle, theDesc1, theDesc2, theContent, theUnusedOptional);
            } 
        });
    }
	
	@Keep public void LaunchURL(final String theURLString)
	{
	    runOnUiThread(new Runnable() 
	    {
	    	public void run() 
	        {	        
	    		openUrl(theURLString);
	        } 
	    });
	}	
    
    @Keep public void LogFromCPP(String theMessage)
    {    	
		Logger.logDebug(theMessage);
    }
    
    public void loadDeviceId()
    {
        // A null ANDROID_ID falls back to a fixed value, so BuildInfo.deviceId is never null when
        // initNative hands it to NativeInitDeviceType.
        String anAndroidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
         
        if (anAndroidId == null)
            anAndroidId = "1234";
         
        BuildInfo.deviceId = anAndroidId;
    }
	
	@Keep public void MsgBox(final int msgBoxId, final String theTitle, final String theMsg, final String theBtn1Label, final String theBtn2Label)
	{		
		// The message is logged on the calling thread before the dialog is queued on the UI
		// thread.
		Logger.logInfo("MessageBox: " + theTitle + " - " + theMsg);
		
		runOnUiThread(new Runnable()
		{
			public void run()
			{				
				showMsgBox(msgBoxId, theTitle, theMsg, theBtn1Label, theBtn2Label);
			}
		});
	}	
	
	public void computeScreenSize()
	{
		Display display = getWindowManager().getDefaultDisplay();
	    DisplayMetrics metrics = new DisplayMetrics();
	    display.getMetrics(metrics);
	    
	    // Dividing pixels by dpi on each axis gives inches. For example, 1920x1200 at 320 dpi
	    // gives 6 by 3.75 inches and a diagonal of about 7.08, which counts as large.
	    int aXPixels = display.getWidth();
	    int aYPixels = display.getHeight();

	    float anXdpi = metrics.xdpi;
	    float anYdpi = metrics.ydpi;
	    
	    double aXSizeInch = aXPixels/anXdpi;
	    double aYSizeInch = aYPixels/anYdpi;
		 
	    // Compute diagonal; 7 inches or more counts as a large screen.
	    double aDiagonalSizeInch = Math.sqrt(aXSizeInch*aXSizeInch + aYSizeInch*aYSizeInch);
	    if (aDiagonalSizeInch >= 7)
	        BuildInfo.isLargeScreen = true;
	    else
	        BuildInfo.isLargeScreen = false; 	    
	}
	
	protected void onPreNativeInit()
	{
	}
	
	protected void initManagers()
	{
		// The child count is the guard because managerHub is static and outlives any one activity.
		// attach still runs on every call with the new activity.
		if (managerHub.childCount() == 0) // we have to register this only once.
		{
			managerHub.addChild(adMgr);
			managerHub.addChild(analyticsMgr);
			managerHub.addChild(cloudMgr);
			managerHub.addChild(facebookMgr);
			managerHub.addChild(gameServMgr);
			managerHub.addChild(mediaPlayerMgr);
			managerHub.addChild(auxManagerHub);
			managerHub.addChild(adMgrAdapter);
			managerHub.addChild(remoteConfigMgr);
			managerHub.addChild(soundPoolMgr);
			managerHub.addChild(nativeLayer);
			managerHub.addChild(userDataMgr);
		}
		
		managerHub.attach(this);
	}
	
	/**
	 * initManagers and NativeInitJNI run on every call; everything after the initialized check
	 * runs only on the first call in the process.
	 */
	protected void initNative()
	{
		initManagers();
		
    	NativeInitJNI();
		
        if (initialized)
            return;
        
        initialized = true;
                		
        String aResourceDir = getApplicationInfo().sourceDir;
        AssetManager am = getAssets();
        AssetFileDescriptor descriptor = null;
        long nResOff = 0;
        long nResLen = 0;
        
        try
        {
        	// The asset's offset and length are passed to native code together with the APK path
        	// from sourceDir. If the asset cannot be opened, both stay 0.
        	descriptor = am.openFd("pakfiletable.wmv");
	        if (descriptor != null)
	        {
	        	nResOff = descriptor.getStartOffset();
	        	nResLen = descriptor.getLength();
	        	descriptor.close();
	        }
        }
        catch (IOException e)
        {
        }
        
        String aFilesDir = getFilesDir().getAbsolutePath();
		String aCacheDir = getCacheDir().getAbsolutePath();
		String aSDCardFilesDir = getExternalFilesPath();
		
		int aPid = android.os.Process.myPid();
		int aUid = android.os.Process.myUid();
		
		// When the permission is granted, hasNetworkPermission stays true for the rest of the
		// process.
		if (checkPermission("android.permission.ACCESS_NETWORK_STATE", aPid, aUid) == PackageManager.PERMISSION_GRANTED)
			hasNetworkPermission = true;
		
		NativeInitDirs(aResourceDir, nResOff, nResLen, aFilesDir, aCacheDir, aSDCardFilesDir);
		
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
	
		activityManager.getMemoryInfo(memoryInfo);
		
		DisplayMetrics metrics = new DisplayMetrics();
		
		Display display = getWindowManager().getDefaultDisplay();		
		display.getMetrics(metrics);
			
		int aPixWidth = display.getWidth();
		int aPixHeight = display.getHeight();
		
		String lang = Locale.getDefault().getLanguage();
		String country = Locale.getDefault().getCountry();    // returns ISO 3166 country code - like DE
		// For example, language "de" and country "DE" give "de-DE", while an empty country leaves
		// just "de".
		String aLocale = country.length() > 0 ? (lang + "-" + country) : lang;
				
		long aFreeMem =  memoryInfo.availMem;
		
		// Must run before NativeInitDeviceType, which receives BuildInfo.deviceId.
		loadDeviceId();
		
		onPreNativeInit();
		
		NativeInitDeviceType(Build.VERSION.SDK_INT, Build.BRAND, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, BuildInfo.deviceId);
				
		// NativeAppStart comes last, after the directories and the device type have been sent.
		NativeAppStart(aPixWidth, aPixHeight, aFreeMem, metrics.xdpi, metrics.ydpi, aLocale, country);     
		
		ActivityLifecycleHook.register();  
	}
	
	public void sendEmail(String title, String text, String emailAddress)
	{
		Intent aLaunchIntent = new Intent(Intent.ACTION_SEND);
		aLaunchIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { emailAddress });
		aLaunchIntent.putExtra(Intent.EXTRA_SUBJECT, title);
		aLaunchIntent.setType("plain/text");
		
		// Text starting with "<html>" is converted with Html.fromHtml so the extra carries styled
		// text; any other text is sent as is.
		if (text.startsWith("<html>"))
		{			
			aLaunchIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text));
		}
		else		
		{	
			aLaunchIntent.putExtra(Intent.EXTRA_TEXT, text);
		}		
		
		startActivity(Intent.createChooser(aLaunchIntent, ""));
	}	
	
    public void shareContent(String theTitle, String theDesc1, String theDesc2, String theContent, String theUnusedOptional)
    {
        try
        {
        	// Any content is appended to theDesc2, with a newline inserted first unless theDesc2
        	// is empty or already ends with a newline or space. For example, "Play now" plus a
        	// link becomes "Play now\n" followed by the link.
        	if (theContent.length() > 0)
        	{
        		if (theDesc2.length() > 0)
        		{	        		
		    		int itemsCount = theDesc2.length();    		
		    		char lastChar = theDesc2.charAt(itemsCount - 1);
		    		
		    		if (lastChar != '\n')
		    			if (lastChar != ' ')
		    				theDesc2 += "\n";
        		}
        		
        		theDesc2 += theContent; // put url to text
        	}
        	
            Intent aLaunchIntent = new Intent(android.content.Intent.ACTION_SEND);    
            aLaunchIntent.setType("text/plain");    
            aLaunchIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, theDesc1);    
            aLaunchIntent.putExtra(android.content.Intent.EXTRA_TEXT, theDesc2); 
            
            // On API 22 and later the chooser is started through SexyShareBroadcastReceiver, and
            // below that a plain chooser is shown. Any exception, including one from a null
            // argument above, is only logged.
            if (BuildInfo.sdkInt >= 22)
            	SexyShareBroadcastReceiver.startShareChooser(this, aLaunchIntent, theTitle);
            else
            	startActivity(Intent.createChooser(aLaunchIntent, theTitle));            
        }
        catch(Throwable t)
        {
            Logger.logDebug("LaunchShare exception: " + t);                      
        }
    }
	
    @Keep public String SexyGetValue(String theValue)
    {
    	return "";
    }
    
    @Keep public void SexySetValue(String theValue, String theType)
    {    
        // Every key and value go to the managers first. The key "immersive", in any letter case,
        // also parses the value into immersiveMode and reapplies the flags on the UI thread.
        managerHub.propagateEvent(theValue, theType);
                
        if (theValue.compareToIgnoreCase("immersive") == 0)
        {
            immersiveMode = BooleanParser.parseBoolean(theType);           
            
            runOnUiThread(new Runnable() 
            {
                public void run() 
                {               
                    applyImmersiveMode();
                } 
            });
        }
    }
	
	@Keep public void ShowInputMethodPicker()
	{		
		InputMethodManager aManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		aManager.showInputMethodPicker();
	}	
	
	@Keep public void ShowKeyboard(final boolean value)
	{		
		runOnUiThread(new Runnable() 
		{
			public void run() 
			{			
				setSoftInputVisible(value);
			}
		});
	}	
	
	@Keep public void Shutdown(boolean isQuit)
	{
	    if (isQuit) // move to background, not kill process.
	    {
	    	moveTaskToBack(true);
	    }
	    else // release the managers and kill the process.
	    {
	        // The managers are paused before the process is killed, because nothing runs after
	        // killProcess.
	        releaseManagers(); 
	        
	    	final int aPid = android.os.Process.myPid(); 
			android.os.Process.killProcess(aPid); 
	    }
	}
	
	public void openUrl(String value)
	{
		Intent aLaunchIntent = new Intent(Intent.ACTION_VIEW);
		aLaunchIntent.setData(Uri.parse(value));
		
		// Failures such as no installed app handling the URL are swallowed.
		try
		{ 
			startActivity(aLaunchIntent);
		}
		catch(Throwable t)
		{
		}
	}
	
    public void showMsgBox(final int msgBoxId, String theTitle, final String theMsg, final String theBtn1Label, final String theBtn2Label)
    {
            AlertDialog.Builder aDlgBcr = new AlertDialog.Builder(this);
            
            AlertDialog aDlg = aDlgBcr.create();
             
            aDlg.setTitle(theTitle);
            aDlg.setMessage(theMsg);
             
            // Button presses reach native code on the GL thread as result 1000 for the first
            // button and 1001 for the second. The second button exists only when its label is
            // non-empty.
            aDlg.setButton(AlertDialog.BUTTON_POSITIVE, theBtn1Label, new DialogInterface.OnClickListener()
            {               
                public void onClick(DialogInterface paramDialogInterface, int paramInt)
                {
                    glView.queueEvent(new Runnable()
                    {
                            public void run()
                            {
                                NativeMsgBoxNotifyResult(msgBoxId, 1000);
                            }
                    });
                }
            });
             
            if ((theBtn2Label != null) && (theBtn2Label.length() > 0))
            {
            	aDlg.setButton(AlertDialog.BUTTON_NEGATIVE, theBtn2Label, new DialogInterface.OnClickListener() 
            	{
            		public void onClick(DialogInterface paramDialogInterface, int paramInt)
            		{
            			glView.queueEvent(new Runnable()
            			{
            				public void run()
            				{
            					NativeMsgBoxNotifyResult(msgBoxId, 1001);
            				}
            			});
            		}
            	});
            }
             
            aDlg.show();
	}	
	
	public void showSimpleDialog(String title, String content, String btnPositive, String btnNegative)
	{
	    // The listener does nothing, so either button just closes the dialog.
	    showDialogOnUi(title, content, btnPositive, btnNegative, new DialogInterface.OnClickListener()
	    {
	        public void onClick(DialogInterface dialog, int id)
	        {	              
	        }
	    }); 
	}
	
	public void showDialogOnUi(final String theTitle, final String theContent, final String btnPositive, final String btnNegative, final DialogInterface.OnClickListener theListener)
	{	
		runOnUiThread(new Runnable()
		{
		    public void run() 
		    {
		    	createDialog(theTitle, theContent, btnPositive, btnNegative, theListener);
		    }
		});
	}
	
	public void createDialog(String title, String content, String btnPositive, String btnNegative, final DialogInterface.OnClickListener theListener)
	{
		AlertDialog aDlg = new AlertDialog.Builder(this).create();
        aDlg.setTitle(title);
        aDlg.setMessage(content);
        aDlg.setButton(AlertDialog.BUTTON_POSITIVE, btnPositive, theListener);
        
      // Both buttons share theListener, which can tell them apart by the which argument,
      // BUTTON_POSITIVE or BUTTON_NEGATIVE.
      if ((btnNegative != null) && (btnNegative.length() > 0))
            aDlg.setButton(AlertDialog.BUTTON_NEGATIVE, btnNegative, theListener);
		
        aDlg.show();
	}
	
	public void notifyEnteredBackground()
	{
		glView.queueEvent(new Runnable()
		{
			public void run()
			{
			    NativeNotifyAppEnteredBackground();
			}
		});
	}
	
	public void notifyShareResult(final int theResult, final String theMessage)
	{
	    glView.queueEvent(new Runnable()
	    {
	        public void run()
	        {
	            NativeNotifyShareResult(theResult, theMessage);
	        }
	    });
	}
	
	public void postDelayedTask(Runnable theTask, long theDelay)
	{
		// View.postDelayed runs the task on the UI thread after theDelay milliseconds, not on the
		// GL thread.
		glView.postDelayed(theTask, theDelay);
	}
	
	public void onBackButtonPressed()
	{
	    // The back key goes to the GL view when the view exists, and the managers are told in
	    // either case.
	    if (glView != null)
	        glView.sendBackKey();
	    
	    managerHub.onBackPressed();
	}
	
	protected void setupContentView()
	{
		// initNative runs before glView is assigned, so glView is still null throughout native
		// startup.
		initNative();
		
		glView = new SexyGLSurfaceView(this);
		setContentView(glView);
		glView.requestFocus();
		
		// The callback is enabled and tied to this activity's lifecycle, so every back press goes
		// to onBackButtonPressed instead of the default handling.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true)
		{
			@Override
			public void handleOnBackPressed()
			{
				onBackButtonPressed();
			}
		});
	}
	
	protected void releaseManagers()
	{
	    managerHub.pause();
	}

	private native void NativeInitJNI();
	
	private native static void NativeInitDirs(String theResourcePath, long theResourceOffset, long theResourceLength, String theDocDir, String theCacheDir, String theSDCardDocumentDir);
	private native static void NativeInitDeviceType(int theSDKVersion, String theBrand, String theManufacturer, String theModel, String theProduct, String theDeviceId);
	private native static void NativeAppStart(int width, int height, long memAvail, float dpiX, float dpiY, String locale, String country);

	private static native void NativeMsgBoxNotifyResult(int theID, int theResult);
	
	public static native void NativeNotifyAppEnteredBackground();
	public static native void NativeNotifyShareResult(int theResult, String theMessage);	
   
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) 
    {    	    	
        super.onActivityResult(requestCode, resultCode, data);    
        // Results of activities started through the managers are forwarded to them through the
        // hub.
        managerHub.propagateActivityResult(requestCode, resultCode, data);
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
	    super.onConfigurationChanged(newConfig);
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
	    
		computeScreenSize();
		 
	    if (preferLandscape)
	        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		else if (preferPortrait)
		    setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
	    // requestWindowFeature has to come before the content view is set, which setupContentView
	    // does below.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);	    
	    
		getWindow().setBackgroundDrawableResource(android.R.color.black);
		
	    setupContentView();
	    // attachActivity is called only after the managers and the GL view are set up.
	    managerHub.attachActivity(this);
	}
	
	protected void onDestroy()
    {        
    	super.onDestroy();     
        releaseManagers();   
    }
	
	protected void onPause()
	{
		super.onPause();

        managerHub.destroy();
		
		if (glView != null)
        {
            glView.onPause();
        }
	}
	
	protected void onResume()
	{
		super.onResume();		
			
		managerHub.resume();
		
        if (glView != null)
	    {
		    glView.onResume();
		    glView.requestFocus();
	    }
	}
	
	protected void onStart()
	{
	    super.onStart();	    
	    managerHub.start();
	}	
	
	protected void onStop()
	{
	    super.onStop();
	    managerHub.detach();	
	}
	
    @Override
    public void onWindowFocusChanged(boolean hasFocus) 
    {
        super.onWindowFocusChanged(hasFocus); 
        
        // Only gaining focus reapplies the immersive flags; losing focus changes nothing.
        if (!hasFocus)
        	return;
        
        applyImmersiveMode();        
    } 	
}
