/*
 * Drives a GestureController with MotionEvents built by hand and prints each callback that a
 * target's listener receives. The touch helper builds each event and hands it to the controller.
 * After each event it idles Robolectric's main looper, so that the timed callbacks of Android's
 * GestureDetector, such as the tap confirmation, can run. Four scenarios run in turn on one
 * controller: a tap, a drag, a tap on empty space and a hover.
 */
package com.galranor.C3DEngine.coreapi.primitives.gesture;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.galranor.C3DEngine.coreapi.primitives.GestureListener;
import java.lang.reflect.Proxy;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Feeds a GestureController, as a View would, a tap on one target, a drag from the other, a tap
 * on empty space and a hover; each target's listener prints what it receives. Runs under
 * Robolectric, the Android host here.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureExample {
  private final GestureController controller =
      new GestureController(RuntimeEnvironment.getApplication());
  private long downTime;

  private static GestureListener printer(String name) {
    return (GestureListener) Proxy.newProxyInstance(GestureListener.class.getClassLoader(),
        new Class<?>[] {GestureListener.class}, (proxy, method, args) -> {
          // Picks the last MotionEvent argument: onScroll and onFling have four arguments, so the
          // index is 1; onScrollEnd has two, so the index is also 1; single-event callbacks have
          // one, so the index is 0.
          MotionEvent last = (MotionEvent) args[args.length > 2 ? 1 : args.length - 1];
          System.out.printf("%s: %s at (%.0f, %.0f)%n", name, method.getName(), last.getX(), last.getY());
          // Every GestureListener method returns void, so the proxy returns null.
          return null;
        });
  }

  private void touch(int action, float x, float y, int thenWaitMillis) {
    long now = SystemClock.uptimeMillis();
    // Move and up events reuse the time of the gesture's down, so all events of one gesture share
    // a single down time.
    downTime = action == MotionEvent.ACTION_DOWN ? now : downTime;
    boolean taken = controller.onTouchEvent(MotionEvent.obtain(downTime, now, action, x, y, 0));
    if (action == MotionEvent.ACTION_UP) {
      System.out.println("  gesture taken: " + taken);
    }
    // Advancing the looper clock runs messages that have come due; the 400 ms wait after an up
    // lets a pending single-tap confirmation fire before the next gesture starts.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(thenWaitMillis));
  }

  @Test
  public void run() {
    controller.addTarget(0, 0, 100, 100, printer("left"));
    controller.addTarget(200, 0, 300, 100, printer("right"));

    System.out.println("tap on left:");
    touch(MotionEvent.ACTION_DOWN, 50, 50, 20);
    touch(MotionEvent.ACTION_UP, 50, 50, 400);

    System.out.println("drag from right to the left:");
    touch(MotionEvent.ACTION_DOWN, 250, 50, 50);
    touch(MotionEvent.ACTION_MOVE, 150, 50, 50);
    touch(MotionEvent.ACTION_UP, 50, 50, 400);

    System.out.println("tap on empty space:");
    touch(MotionEvent.ACTION_DOWN, 150, 50, 20);
    touch(MotionEvent.ACTION_UP, 150, 50, 400);

    System.out.println("hover over left:");
    long now = SystemClock.uptimeMillis();
    // The previous down hit no target, so this hover reaches no listener, even though (50, 50)
    // lies inside the left target.
    controller.onHoverEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 50, 50, 0));
    System.out.println("  (no target since the tap on empty space)");
  }
}
