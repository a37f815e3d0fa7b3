/*
 * Builds a dynamic proxy for one interface that forwards each call to impl on the main thread. A
 * call made on the main looper runs directly. Any other call is wrapped in a FutureTask posted
 * with runOnUiThread, and the calling thread blocks until it finishes. Whatever impl throws
 * reaches the caller unwrapped.
 */
package com.solsalor.client.component;

import android.os.Looper;

import com.solsalor.client.context.ActivityContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Wraps a component that touches views so that every call on its interface runs on the main (UI)
 * thread of the context's activity; a call from another thread waits for its result.
 */
public final class ComponentLoader {

    private ComponentLoader() {
    }

    public static Object load(final Object impl, final Class iface, final ActivityContext ctx) {
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class[] { iface }, new InvocationHandler() {
            @Override
            public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
                // Running inline here matters: posting to the main thread and then blocking it on
                // task.get would never return.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    return call(method, args);
                }
                final FutureTask task = new FutureTask(() -> call(method, args));
                ctx.getActivity().runOnUiThread(task);
                try {
                    // Waits with no timeout for the main thread to run the task.
                    return task.get();
                } catch (ExecutionException e) {
                    // Unwraps the task's failure so the caller sees the exception impl threw, not
                    // ExecutionException.
                    throw e.getCause();
                }
            }

            private Object call(final Method method, final Object[] args) throws Exception {
                try {
                    return method.invoke(impl, args);
                } catch (InvocationTargetException e) {
                    final Throwable cause = e.getCause();
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw (Exception) cause;
                }
            }
        });
    }
}
