/*
 * Connects native game code to a GameServProviderBase delegate. Native code calls in through the
 * @Keep methods, which forward to named Java methods; work on the delegate is posted to the UI
 * thread with runOnUiThread, while calls back into native code are queued through
 * activity.glView.queueEvent. attach must run first, since it stores activity and then runs
 * NativeInitJNI, and attachDelegate registers this object as the delegate's callbacks and makes
 * the delegate this component's only child.
 */
package com.valvilia.sexy;

import proguard.annotation.Keep;

public class NativeLayer extends SexyComponent {
    protected GameServProviderBase delegate;
    /**
     * While a delegate is set and detail is null, postNotification and postOrQueueNotification
     * route to the delegate; a non-null detail sends them to the dialog or native-command path,
     * and a non-empty one is appended to the dialog title.
     */
    public String detail;
    /**
     * These six strings default to empty and are replaced together by setNotificationDetails;
     * postNotification passes channelId, the built title and tag to its dialog.
     */
    public String tag = "";
    public String channelId = "";
    public String ticker = "";
    public String content = "";
    public String title = "";
    public String subtitle = "";

    // Native entry points and the @Keep callbacks below are bound by name from native code.
    private native void a();

    public static native void b(String name, int flag, int value);

    public static native void j(String name, String extra1, String extra2, String extra3);

    public static native void m(boolean flag);

    private void NativeInitJNI() {
        this.a();
    }

    public static void dispatchEvent(final String name, final int flag, final int value) {
        b(name, flag, value);
    }

    public static void setNativeFlag(boolean flag) {
        m(flag);
    }

    public static void dispatchEventWithExtras(final String name, String extra1, String extra2, String extra3) {
        j(name, extra1, extra2, extra3);
    }

    /**
     * Passes message to delegate.requestLeaderboard on the UI thread; the null check runs inside
     * the Runnable, so a delegate that is absent when it runs is skipped.
     */
    public void showMessage(final String message) {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                if(NativeLayer.this.delegate != null) {
                    NativeLayer.this.delegate.requestLeaderboard(message);
                }
            }
        });
    }

    public void setNotificationDetails(String tag, String channelId, String content, String title, String ticker, String subtitle) {
        this.tag = tag;
        this.channelId = channelId;
        this.content = content;
        this.title = title;
        this.ticker = ticker;
        this.subtitle = subtitle;
    }

    /**
     * Turns condition into 1 or 0 and queues the dispatch on activity.glView, so it runs in queue
     * order after earlier events rather than on the calling thread.
     */
    public void queueNativeEvent(final String name, final boolean condition, final int value) {
        this.activity.glView.queueEvent(new Runnable() {
            public void run() {
                dispatchEvent(name, condition ? 1 : 0, value);
            }
        });
    }

    public void queueNativeFlag(final boolean flag) {
        this.activity.glView.queueEvent(new Runnable() {
            public void run() {
                setNativeFlag(flag);
            }
        });
    }

    public void queueNativeCommand(final String name, final String extra1, final String extra2, final String extra3) {
        this.activity.glView.queueEvent(new Runnable() {
            public void run() {
                dispatchEventWithExtras(name, extra1, extra2, extra3);
            }
        });
    }

    /**
     * Pads all three extras with empty strings rather than null.
     */
    public void sendCommand(String command) {
        this.queueNativeCommand(command, "", "", "");
    }

    /**
     * Returns true only when the value goes to the delegate, that is, a delegate is set and detail
     * is null; otherwise it shows a dialog and returns false. Example: title "Score" with detail
     * "offline" gives the dialog title "Score (offline)", while an empty or null detail leaves
     * "Score".
     */
    boolean postNotification(final String message, final boolean value) {
        if(this.delegate != null && this.detail == null) {
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    NativeLayer.this.delegate.submitValue(message, value);
                }
            });
            return true;
        }

        String localContentTitle = this.title;
        if(this.detail != null && this.detail.length() > 0) {
            StringBuilder stringBuilder1 = new StringBuilder();
            stringBuilder1.append(localContentTitle).append(" (").append(this.detail).append(')');
            localContentTitle = stringBuilder1.toString();
        }

        this.activity.showSimpleDialog(this.channelId, localContentTitle, this.tag, null);
        return false;
    }

    /**
     * With a delegate and no detail, the message is offered to delegate.checkAchievement on the UI
     * thread and becomes a native command only if that returns false; otherwise it goes straight
     * to sendCommand.
     */
    public void postOrQueueNotification(final String message) {
        if(this.delegate != null && this.detail == null) {
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    if(!NativeLayer.this.delegate.checkAchievement(message)) {
                        NativeLayer.this.sendCommand(message);
                    }
                }
            });
            return;
        }

        this.sendCommand(message);
    }

    @Keep
    public void e() {
        this.pauseDelegate();
    }

    @Override
    public void attach(SexyActivity activity) {
        super.attach(activity);
        // Runs after super.attach has stored activity and attached children, so activity is set
        // before native initialisation.
        this.NativeInitJNI();
    }

    @Keep
    public void g(String message) {
        this.showMessage(message);
    }

    @Keep
    public void h(String tag, String channelId, String content, String title, String ticker, String subtitle) {
        this.setNotificationDetails(tag, channelId, content, title, ticker, subtitle);
    }

    @Keep
    boolean i(String message, boolean value) {
        return this.postNotification(message, value);
    }

    @Keep
    public void l(String message) {
        this.postOrQueueNotification(message);
    }

    @Keep
    public void n(String text) {
        this.updateText(text);
    }

    /**
     * True only while no delegate is set; in this class only attachDelegate assigns delegate.
     */
    public boolean isDetached() {
        if (delegate == null) return true;
        return false;
    }

    /**
     * callbacks is set before setSingleChild, which discards any earlier children, keeps only the
     * delegate and, if activity is already set and differs from the delegate's, attaches, starts
     * and pauses it.
     */
    public void attachDelegate(GameServProviderBase delegate) {
        this.delegate = delegate;
        delegate.callbacks = this;
        this.setSingleChild(delegate);
    }

    public void pauseDelegate() {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                if(NativeLayer.this.delegate != null) {
                    NativeLayer.this.delegate.reset();
                }
            }
        });
    }

    public void updateText(final String text) {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                if(NativeLayer.this.delegate != null) {
                    NativeLayer.this.delegate.requestAchievement(text);
                }
            }
        });
    }

    /**
     * Returns delegate.getResultCode(), or 0 when no delegate is attached.
     */
    public int getDelegateStatus() {
        if(this.delegate != null) {
            return this.delegate.getResultCode();
        }

        return 0;
    }

    @Keep
    public int f() {
        return this.getDelegateStatus();
    }
}
