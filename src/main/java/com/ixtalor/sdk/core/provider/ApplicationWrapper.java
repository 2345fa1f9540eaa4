package com.ixtalor.sdk.core.provider;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SDK所在的应用与其存活的Activity。register 之前（隐私协议弹窗先于初始化）取当前进程的应用
 */
public class ApplicationWrapper {

    private static Application application;

    private static final List<Activity> activities = new CopyOnWriteArrayList<>();

    public static void register(Activity activity) {
        if (application != activity.getApplication()) {
            application = activity.getApplication();
            activities.clear();
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    activities.add(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    activities.remove(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
            });
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static Application getApplication() {
        return application != null ? application : ActivityThread.currentApplication();
    }

    public static List<Activity> getActivitiesByApplication() {
        return new ArrayList<>(activities);
    }
}
