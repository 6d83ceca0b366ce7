/*
 * Keeps one process-wide, lazily created record of the app's AppCompatActivity instances in push
 * order, with the most recently pushed one on top, and runs lookups and bulk actions over it.
 * Activities enter through push, which also reports them to ActivityLifecycleTracker. They leave
 * the record only through removeActivity or finishAllActivities. finishActivity and
 * finishActivityByClass call finish but keep the entry, so the caller must still call
 * removeActivity when the activity goes away. The theme actions recreateAll, changeSkinAll and
 * toggleNightModeAll visit every tracked activity.
 */
package com.qualeno.baseui.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.qualeno.baseui.base.ActivityClickListener;
import com.qualeno.helper.utils.ActivityLifecycleTracker;

import java.util.List;
import java.util.Stack;

public class ActivityStack {

    /**
     * volatile, so a thread passing the unlocked check in getInstance sees a fully built instance.
     */
    private static volatile ActivityStack instance;

    private ActivityStack() {
        // activityStack has no initializer, so it is still null here and this branch creates it.
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
    }

    /**
     * 单例模式
     */
    public static ActivityStack getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null)
                    instance = new ActivityStack();
            }
        }
        return instance;

    }

    private Stack<AppCompatActivity> activityStack;// Activity栈

    /**
     * 添加Activity到堆栈
     */
    public void push(AppCompatActivity activity) {
        // An activity already present is moved to the top instead of being added twice, so each
        // one appears once; for example, [A, B] followed by push(A) gives [B, A].
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        } else {
            activityStack.remove(activity);
            activityStack.add(activity);
        }

        ActivityLifecycleTracker.getInstance().addActivity(activity);
    }

    /**
     * 获取栈顶Activity（堆栈中最后一个压入的）
     */
    public Activity getTopActivity() {
        if (activityStack.empty())
            return null;
        return activityStack.lastElement();
    }

    /**
     * 结束栈顶Activity（堆栈中最后一个压入的）
     */
    public void finishTopActivity() {
        // Requires a non-empty stack, because lastElement throws NoSuchElementException otherwise.
        AppCompatActivity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * 获取栈顶顶部activity的组件名
     *
     * @param context for getSystemService
     */
    public static ComponentName getTopComponent(Context context) {
        // getRunningTasks(1) asks for at most one task, the most recent one; null is returned when
        // the list is null or empty.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am
                .getRunningTasks(1);
        if (runningTaskInfoList != null && !runningTaskInfoList.isEmpty()) {
            return runningTaskInfoList.get(0).topActivity;
        }
        return null;
    }

    /**
     * 判断是否是Activity栈顶
     */
    public boolean isTopActivity(Activity activity) {
        boolean result = false;
        try {
            if (!activityStack.empty()) {
                // Compares by identity, and any exception leaves result false.
                if (activity == activityStack.lastElement()) {
                    result = true;
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 获取栈顶的Activity
     */
    public AppCompatActivity peekTopAppCompatActivity() {
        int stackSize = activityStack.size();
        if (stackSize > 0) {
            return activityStack.lastElement();
        } else {
            return null;
        }
    }


    /**
     * 获取首页MainActivity
     */
    public AppCompatActivity findMainActivity() {
        for (AppCompatActivity activity : activityStack) {
            // Matches on the simple class name only, so a class called MainActivity in any package
            // qualifies; the lowest match in the stack wins.
            if (TextUtils.equals("MainActivity", activity.getClass().getSimpleName())) {
                return activity;
            }
        }
        return null;
    }


    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activityStack != null && activity != null) {
            // Calls finish only; the entry stays in activityStack until removeActivity is called.
            activity.finish();
        }
    }

    public void removeActivity(Activity activity) {
        if (activityStack != null && activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 结束指定类名的ACTIVITY
     */
    public void finishActivityByClass(Class<?> cls) {
        if (activityStack != null)
            for (AppCompatActivity activity : activityStack) {
                // getClass().equals needs the exact class, so subclasses never match; only the
                // lowest matching instance is finished.
                if (activity.getClass().equals(cls)) {
                    finishActivity(activity);
                    return;
                }
            }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivities() {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : activityStack) {
            if (null != activity)
                activity.finish();
        }
        // Every entry is finished first and then the whole record is dropped at once.
        activityStack.clear();
    }

    public Activity getActivityByClass(Class<?> cls) {
        if (activityStack != null)
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        return null;
    }

    /**
     * 安全关闭所有Activity
     */
    public void finishAllSafely() {
        try {
            finishAllActivities();
        } catch (Exception e) {
            // Any exception from the finish loop is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    public boolean hasActivityOfClass(Class<?> cls) {
        if (activityStack != null)
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(cls)) {
                    return true;
                }
            }
        return false;
    }

    /**
     * 重建栈中所有Activity
     */
    public void recreateAll() {
        Stack<AppCompatActivity> activityStackTemp = new Stack<>();
        // Iterates over a copy, so changes to activityStack made while activities recreate do not
        // disturb the loop.
        activityStackTemp.addAll(activityStack);
        for (Activity activity : activityStackTemp) {
            activity.recreate();
        }
    }

    /**
     * 无需重建，只修改颜色即可
     */
    public void changeSkinAll() {
        for (AppCompatActivity activity : activityStack) {
            // Activities that do not implement ActivityClickListener are skipped.
            if (activity instanceof ActivityClickListener) {
                ((ActivityClickListener) activity).changeSkin();
            }
        }
    }

    public void toggleNightModeAll() {

        if (null != activityStack) {
            for (AppCompatActivity activity : activityStack) {
                if (activity instanceof ActivityClickListener) {
                    ((ActivityClickListener) activity).toggleNightMode();
                }
            }
        }
    }

}
