/*
 * Tracks live activities in one static Stack, fed by BaseApplication's lifecycle callbacks, and
 * offers lookup by class, the most recently pushed activity, and bulk finishing. The singleton
 * holds no state of its own; every method works on the shared static list.
 */
package com.dorrivex.baselibrary.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity堆栈管理
 */
public class ActivityStack {
    private static volatile ActivityStack instance;
    private static Stack<Activity> activities = new Stack<>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }

        return instance;
    }

    /**
     * 存储当前Activity
     */
    public void push(Activity activity) {
        // No duplicate check; pushing the same activity twice stores it twice.
        activities.add(activity);
    }

    /**
     * 移除Activity
     */
    public void pop(Activity activity) {
        // remove drops only the first occurrence; an activity that is not in the stack is ignored.
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    /**
     * 查找这个类型的 Activity，没有则返回 null
     */
    public <T extends Activity> T findActivity(Class cls) {
        if (activities.isEmpty()) {
            return null;
        }

        // Scans from the bottom and compares exact runtime classes, so it returns the earliest
        // pushed match and never matches a subclass.
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            if (activity.getClass().equals(cls)) {
                return (T) activity;
            }
        }

        return null;
    }

    /**
     * 获取栈顶 Activity（堆栈中最后一个压入的） 不要写成 activities.peek() 因为当数组为空时会抛出 EmptyStackException 异常
     * activities.firstElement() & activities.lastElement() 分别表示获取第一个 & 最后一个元素
     */
    public <T extends Activity> T top() {
        if (activities.isEmpty()) {
            return null;
        }

        // The unchecked cast fails only where the caller assigns the result, if T does not match
        // the activity's class.
        return (T) activities.lastElement();
    }

    /**
     * 结束指定的 Activity
     */
    public void finishActivity(Activity activity) {
        // Skipping null and already finishing activities makes repeated calls, as from finishAll,
        // harmless.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 结束其他的
     */
    public void finishOthers(Class cls) {
        for (Activity activity : activities) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有 Activity
     */
    public void finishAll() {
        for (Activity activity : activities) {
            finishActivity(activity);
        }
    }
}
