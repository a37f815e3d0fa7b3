/*
 * Reads the next Message from a Looper's MessageQueue by calling the queue's non-public next()
 * method through reflection. That Method is looked up once, in the static initializer. The queue
 * is found lazily on the first nextMessage call. If the caller is already on the looper's thread,
 * the queue is read directly. Otherwise a task is posted to the front of that looper's queue and
 * the caller blocks until the task returns the queue.
 */
package com.solsalor.plugin.billing.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Used by the {@link MainThreadBillingServiceProvider} to process messages in the main looper.
 */
final class QueueInterrogator
{
    /**
     * Written by initQueue and read by nextMessage; volatile so a queue stored by one thread is
     * visible to others.
     */
    private volatile MessageQueue queue;

    private static Method nextMethod;

    private final Looper looper;

    static
    {
        // Any lookup failure is logged and leaves the method null; the finally block publishes
        // whatever was found.
        Method mNext = null;
        try
        {
            final Method m = MessageQueue.class.getDeclaredMethod("next");
            m.setAccessible(true);
            mNext = m;
        }
        catch (IllegalArgumentException e)
        {
            Log.e("QueueInterrogator", "Could not initialize interrogator!", e);
        }
        catch (NoSuchMethodException e)
        {
            Log.e("QueueInterrogator", "Could not initialize interrogator!", e);
        }
        catch (SecurityException e)
        {
            Log.e("QueueInterrogator", "Could not initialize interrogator!", e);
        }
        finally
        {
            nextMethod = mNext;
        }
    }

    QueueInterrogator(Looper looper)
    {
        this.looper = looper;
    }

    private void initQueue() throws InterruptedException, ExecutionException
    {
        // On the looper's own thread, posting a task and blocking on it would never finish,
        // because the blocked thread is the one that must run the task.
        if (looper == Looper.myLooper())
        {
            queue = Looper.myQueue();
        }
        else
        {
            final Handler handler = new Handler(looper);
            // retrieve the queue on the looper's own thread
            final FutureTask<MessageQueue> task = new FutureTask<MessageQueue>(new MessageQueueCallable(this));
            // Posting to the front lets the task run before messages already waiting in that
            // looper.
            handler.postAtFrontOfQueue(task);
            // Blocks until the looper thread has run the task; a failure inside it surfaces as
            // ExecutionException.
            queue = task.get();
        }
    }

    Message nextMessage() throws IllegalAccessException, InterruptedException, InvocationTargetException,
            ExecutionException
    {
        if (queue == null)
        {
            initQueue();
        }
        // The queue is the receiver of the reflective call, and whatever next() yields is returned
        // as the Message.
        return (Message) nextMethod.invoke(queue);
    }
}
