/*
 * Singleton dispatcher that starts one HttpRun thread per queued action. pushIntoStack adds and
 * wakes run, which waits while empty and takes the newest action first, since a Stack is last in,
 * first out.
 */
package http;

import java.util.Stack;

public class HttpThread extends Thread {
  public static HttpThread instance = null;
  private boolean cancel = false;
  private Stack stack = new Stack();
  Object obj = new Object();

  public static HttpThread getInstance() {
    if (instance == null) {
      instance = new HttpThread();
    }
    return instance;
  }

  public void pushIntoStack(Action action) {
    synchronized (obj) {
      stack.push(action);
      obj.notify();
    }
  }

  public void run() {
    while (!cancel) {
      synchronized (obj) {
        while (stack.empty()) {
          try {
            obj.wait();
          } catch (InterruptedException e) {
            // An interrupt while waiting ends the dispatcher.
            return;
          }
        }
        Action action = (Action) stack.pop();
        HttpRun runable = new HttpRun(action);
        new Thread(runable).start();
      }
    }
  }
}
