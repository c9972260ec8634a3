/*
 * Measures how long the app stays in the foreground and reports the stored total each time start()
 * runs. Activity start and stop callbacks keep a count of visible activities. When the count goes
 * from zero to one, a start time is recorded. When it drops back to zero, or the process crashes
 * while activities are visible, the elapsed span is added to a total kept in PrefStore. start()
 * registers the callbacks and the crash handler, then three seconds later uploads the total left
 * by earlier sessions and resets it. Pause and resume are passed on to UmengTrack; the other
 * callbacks only log.
 */
package com.belvazo.ad.track;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belvazo.ad.core.util.PrefStore;

public class LifecycleTracker implements Application.ActivityLifecycleCallbacks, Thread.UncaughtExceptionHandler {

    /**
     * start() casts this to Application, so it must be the application object; TrackManager.init
     * passes getApplicationContext().
     */
    private static Context appContext;
    /**
     * Number of started activities not counting restarts caused by configuration changes; zero
     * means the app is in the background.
     */
    private int foregroundCount = 0;
    /**
     * Set when an activity stops for a configuration change, so the next start is skipped. For a
     * rotation with one activity, stop sets the flag without decrementing and start clears it
     * without incrementing, so the count stays at 1 and no span is closed.
     */
    private boolean configChanging = false;
    /**
     * Wall-clock milliseconds when the count last went from 0 to 1; accumulateDuration subtracts
     * it from the current time.
     */
    private long foregroundStartTime = 0;
    private static volatile LifecycleTracker instance;
    private Handler handler;

    private LifecycleTracker(Context context) {
        appContext = context;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking on the volatile instance. Only the first call's context is used;
     * later arguments are ignored.
     */
    public static LifecycleTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (LifecycleTracker.class) {
                if (instance == null) {
                    instance = new LifecycleTracker(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reports the stored total only when it is positive, then resets it to 0 in every case, so a
     * zero total is simply cleared.
     */
    private void uploadOnlineDuration(Context context) {
        long duration = PrefStore.getOnLineDuration(context);
        if (duration > 0) {
            Log.i("OnLineManager", "uploadDuration-->" + duration);
            TrackManager.reportOnlineDuration(duration);
        }
        PrefStore.setOnLineDuration(context, 0);
    }

    /**
     * The default handler that was in place before this one registered; crashes are passed on to
     * it after the duration is saved.
     */
    private Thread.UncaughtExceptionHandler previousCrashHandler;

    private void registerCrashHandler() {
        // The check keeps a second start() call from recording this tracker as its own previous
        // handler.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previousCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    // adds the time since the app came to the foreground to the stored total
    private void accumulateDuration() {
        // Called on leaving the foreground (last stop or a crash), so foregroundStartTime is set.
        long subDuration = System.currentTimeMillis() - foregroundStartTime;
        // The stored value is a running total across spans until the next upload. For example,
        // 5000 ms already stored plus a 12000 ms span gives 17000.
        long totalDuration = PrefStore.getOnLineDuration(appContext);
        totalDuration += subDuration;
        Log.i("OnLineManager", "subDuration-->" + subDuration + ", countDuration-->" + totalDuration);
        PrefStore.setOnLineDuration(appContext, totalDuration);
    }

    /**
     * Must be given the application context through getInstance first. The upload runs later on
     * the main thread, so it sends only earlier sessions' time; the current session is added when
     * it leaves the foreground.
     */
    public void start() {
        ((Application) appContext).registerActivityLifecycleCallbacks(this);
        registerCrashHandler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadOnlineDuration(appContext);
            }
        }, 3000);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String name = activity.getClass().getName();
        Log.i("lifeCycle---->", name + ": onActivityCreated");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String name = activity.getClass().getName();
        Log.i("lifeCycle---->", name + ": onActivityDestroyed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        String name = activity.getClass().getName();
        Log.i("lifeCycle---->", name + ": onActivityPaused");
        UmengTrack.onPause(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String name = activity.getClass().getName();
        Log.i("lifeCycle---->", name + ": onActivityResumed");
        UmengTrack.onResume(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        String name = activity.getClass().getName();
        Log.i("lifeCycle---->", name + ": onActivitySaveInstanceState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        String name = activity.getClass().getName();
        Log.i("lifeCycle---->", name + ": onActivityStarted");
        // a restart after a configuration change does not count as coming to the foreground
        if (configChanging) {
            configChanging = false;
            return;
        }
        // Only the 0 to 1 transition starts a span; further activities just raise the count.
        if (foregroundCount == 0) {
            Log.i("OnLineManager", "switch to foreground");
            foregroundStartTime = System.currentTimeMillis();
        }
        foregroundCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        String name = activity.getClass().getName();
        Log.i("lifeCycle---->", name + ": onActivityStopped");
        // The matching restart after the configuration change is absorbed by the configChanging
        // check in onActivityStarted.
        if (activity.isChangingConfigurations()) {
            configChanging = true;
            return;
        }
        foregroundCount--;
        // Reaching zero means no counted activity is visible, so the current span is closed and
        // saved.
        if (foregroundCount == 0) {
            Log.i("OnLineManager", "switch to background");
            accumulateDuration();
        }
    }

    /**
     * Saves the running span so crash time is not lost, then hands the crash on. The saved total
     * is uploaded after the next start().
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.i("OnLineManager", "switch to background");
        // In the background the span is already counted, and before any start there is none.
        if (foregroundCount > 0) {
            accumulateDuration();
        }
        Log.i("lifeCycle---->", "异常退出");
        // Passes the crash on only when a previous handler exists and is not the current default
        // handler.
        if (previousCrashHandler != null && previousCrashHandler != Thread.getDefaultUncaughtExceptionHandler()) {
            previousCrashHandler.uncaughtException(thread, ex);
        }
    }
}
