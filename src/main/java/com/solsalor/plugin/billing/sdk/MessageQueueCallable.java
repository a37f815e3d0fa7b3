package com.solsalor.plugin.billing.sdk;

import android.os.Looper;
import android.os.MessageQueue;

import java.util.concurrent.Callable;

/**
 * Callable returning the message queue of the thread it runs on.
 * 
 */
class MessageQueueCallable implements Callable {

  final QueueInterrogator factory;

  MessageQueueCallable(QueueInterrogator factory) {
    this.factory = factory;
  }

  public MessageQueue getMessageQueue() {
    return Looper.myQueue();
  }

  @Override
  public Object call() {
    return getMessageQueue();
  }

}
