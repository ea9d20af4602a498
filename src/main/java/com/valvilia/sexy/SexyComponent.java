/*
 * Node in a tree of components: each lifecycle call and each event is forwarded to every child in
 * list order, so a whole tree follows the root. children is created lazily, so null and empty both
 * mean no children. attach and attachActivity each store the activity and clear one pending flag,
 * and addChild uses that stored activity to bring a late child up to date.
 */
package com.valvilia.sexy;

import android.content.Intent;

import java.util.ArrayList;

public class SexyComponent {
    public SexyActivity activity;
    /**
     * attachPending and resumePending start true and are cleared by attach and attachActivity
     * respectively; nothing here sets them back to true.
     */
    public boolean attachPending = true;
    public ArrayList<SexyComponent> children;
    public boolean resumePending = true;

    /**
     * A child already in the list, by equals, is ignored. If this component has an activity that
     * differs from the child's, the child is attached, given the activity, started and then
     * paused, in that order, so it ends paused rather than resumed.
     */
    public void addChild(SexyComponent child) {
        if (children == null)children = new ArrayList<>();
        if (!children.contains(child)) {
            children.add(child);
            SexyActivity parentActivity = this.activity;
            // Bring a child added late up to the parent's current state.
            if (parentActivity != child.activity && parentActivity != null) {
                child.attach(parentActivity);
                child.attachActivity(this.activity);
                child.start();
                child.pause();
            }
        }
    }

    public void attach(SexyActivity act) {
        this.activity = act;
        this.attachPending = false;
        if (children != null) {
            for (SexyComponent child : this.children) {
                child.attach(act);
            }
        }
    }

    public void attachActivity(SexyActivity act) {
        this.activity = act;
        this.resumePending = false;
        if (children != null) {
            for (SexyComponent child : this.children) {
                child.attachActivity(act);
            }
        }
    }

    /**
     * Drops the list rather than emptying it; childCount then returns 0, every forwarding loop is
     * skipped, and the next addChild creates a fresh list.
     */
    public void clearChildren() {
        this.children = null;
    }

    public int childCount() {
        if (children == null) {
            return 0;
        }
        return children.size();
    }

    public void pause() {
        if (children != null) {
            for (SexyComponent child : this.children) {
                child.pause();
            }
        }
    }

    public void destroy() {
        if (children != null) {
            for (SexyComponent child : this.children) {
                child.destroy();
            }
        }
    }

    public boolean onBackPressed() {
        boolean handled = false;
        if (this.children != null) {
            // Every child is notified, even after one has handled it.
            for (SexyComponent child : this.children) {
                if (child.onBackPressed()) {
                    handled = true;
                }
            }
        }
        // True if any child reported handling it; a component without children returns false.
        return handled;
    }

    /**
     * applySetting runs on this component before its children, so a parent sees each setting
     * first. The index loop rereads children.size() on each pass, so a child appended during
     * propagation is visited too, where the for-each loops elsewhere would throw
     * ConcurrentModificationException.
     */
    public void propagateEvent(String type, String value) {
        applySetting(type, value);
        if (children != null) {
            int i = 0;
            while (i < children.size()) {
                children.get(i).propagateEvent(type, value);
                i++;
            }
        }
    }

    /**
     * Every child receives every result, whatever its requestCode; no child consumes one.
     */
    public void propagateActivityResult(int requestCode, int resultCode, Intent data) {
        if (children != null) {
            for (SexyComponent child : this.children) {
                child.propagateActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void detach() {
        if (this.children != null) {
            for (SexyComponent child : children) child.detach();
        }
    }

    /**
     * Replaces rather than appends: earlier children are discarded before child goes through
     * addChild, so the late-attach catch-up there still applies.
     */
    public void setSingleChild(SexyComponent child) {
        children = new ArrayList<>(1);
        addChild(child);
    }

    public void start() {
        if (children != null) {
            for (SexyComponent child : this.children) {
                child.start();
            }
        }
    }

    public void resume() {
        if (children != null) {
            for (SexyComponent child : this.children) {
                child.resume();
            }
        }
    }

    /**
     * One setting from SexySetValue; propagateEvent hands it to every component. Does nothing here.
     */
    public void applySetting(String key, String value) {
    }

    public void stop() {
        if (children != null) {
            for (SexyComponent child : this.children) {
                child.stop();
            }
        }
    }
}
