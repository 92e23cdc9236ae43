/*
 * Finds the current Activity by reading the activity records inside android.app.ActivityThread
 * through reflection, and declares a native getApplication whose body is not written in Java. The
 * static block calls SLoad with a fixed string and sets sApplication to null, and the JVM runs it
 * before any static method of the class. getActivity walks the same record map twice, first
 * looking for a record that is not paused and then for one that is not stopped. It returns the
 * activity field of the first match. Failures are logged or passed to ExceptionProcessor and turn
 * into a null result, so callers must handle null.
 */
package com.mobile.auth.gatewayauth.utils;

import android.app.Activity;
import android.app.Application;

import com.ali.security.MinosSecurityLoad_d8e206e59601835ed20207a1aefc2cda;
import com.mobile.auth.gatewayauth.ExceptionProcessor;

import java.lang.reflect.Field;
import java.util.Map;

public class ReflectionUtils {
    private static volatile Application sApplication;

    static {
        MinosSecurityLoad_d8e206e59601835ed20207a1aefc2cda.SLoad("pns-2.14.7-LogOnlineStandardCuumRelease_alijtca_plus");
        sApplication = null;
    }

    public static native Application getApplication();

    /**
     * 获取当前Activity：先找未暂停的，再找未停止的
     */
    public static Activity getActivity() {
        try {
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                // currentActivityThread is a static method, so invoke gets null as its receiver.
                // The returned thread object is the instance whose mActivities field is read next.
                Object object = activityThreadClass.getMethod("currentActivityThread").invoke(null);
                Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
                activitiesField.setAccessible(true);
                Map<?, ?> activities = (Map<?, ?>) activitiesField.get(object);
                // The first record that is not paused wins, in the map's own iteration order. With
                // two unpaused records, the order of values() decides which activity comes back.
                for (Object activityRecord : activities.values()) {
                    Class activityRecordClass = activityRecord.getClass();

                    Field pausedField = activityRecordClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    if (!pausedField.getBoolean(activityRecord)) {
                        Field activityField = activityRecordClass.getDeclaredField("activity");

                        activityField.setAccessible(true);
                        Activity activity = (Activity) activityField.get(activityRecord);
                        return activity;
                    }
                }

                // This second pass runs only when every record is paused. It falls back to an
                // activity that is paused but not stopped.
                for (Object activityRecord : activities.values()) {
                    Class activityRecordClass = activityRecord.getClass();

                    Field stoppedField = activityRecordClass.getDeclaredField("stopped");
                    stoppedField.setAccessible(true);
                    if (!stoppedField.getBoolean(activityRecord)) {
                        Field activityField = activityRecordClass.getDeclaredField("activity");

                        activityField.setAccessible(true);
                        Activity activity = (Activity) activityField.get(activityRecord);
                        return activity;
                    }
                }
                // Reached when the map is empty or every record is both paused and stopped.
                return null;
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException e) {
                ExceptionLogger.log(e);
            } catch (Exception e) {
                ExceptionLogger.log(e);
            }
            // Reached only after one of the catch blocks above has logged the exception.
            return null;
        } catch (Throwable e) {
            try {
                ExceptionProcessor.processException(e);
                return null;
            } catch (Throwable e1) {
                ExceptionProcessor.processException(e1);
                return null;
            }
        }
    }
}
