/*
 * Checks how GestureController routes callbacks, using two targets: left at (0,0)-(100,100) and
 * right at (200,0)-(300,100). Each target's proxy listener appends the name of every callback it
 * gets to a list, and the tests compare those lists. Events are built against SystemClock, and
 * wait idles the main looper so the detector's delayed show press, long press and tap confirmation
 * can run. The cases cover taps, drags and flings staying with the target where they started,
 * hover following the last down, a down on empty space, and overlapping targets.
 */
package com.galranor.C3DEngine.coreapi.primitives.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import com.galranor.C3DEngine.coreapi.primitives.GestureListener;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GestureControllerTest {
  private final GestureController controller =
      new GestureController(RuntimeEnvironment.getApplication());
  private final List<String> heardA = new ArrayList<>();
  private final List<String> heardB = new ArrayList<>();
  private long downTime;

  /** A listener that records the name of every callback it receives. */
  private static GestureListener recorder(List<String> heard) {
    return (GestureListener) Proxy.newProxyInstance(GestureListener.class.getClassLoader(),
        new Class<?>[] {GestureListener.class}, (proxy, method, args) -> {
          heard.add(method.getName());
          return null;
        });
  }

  /**
   * Robolectric advances the clock that SystemClock.uptimeMillis reads and runs any main-looper
   * message that comes due in that time.
   */
  private static void wait(int millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /**
   * Remembers the down time so that later events of the gesture carry it. Returns the controller's
   * answer, which is whether the gesture has a target.
   */
  private boolean touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    if (action == MotionEvent.ACTION_DOWN) {
      downTime = now;
    }
    return controller.onTouchEvent(MotionEvent.obtain(downTime, now, action, x, y, 0));
  }

  /**
   * A down and an up at one point, 20 ms apart; returns the result of the up.
   */
  private boolean tap(float x, float y) {
    touch(MotionEvent.ACTION_DOWN, x, y);
    wait(20);
    return touch(MotionEvent.ACTION_UP, x, y);
  }

  private void hoverAndGeneric() {
    long now = SystemClock.uptimeMillis();
    // (1, 1) lies inside the left target, yet before any down the left target hears nothing, which
    // shows that routing follows the last down rather than this position.
    controller.onHoverEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0));
    controller.onGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 1, 1, 0));
  }

  private void addTwoTargets() {
    controller.addTarget(0, 0, 100, 100, recorder(heardA));
    controller.addTarget(200, 0, 300, 100, recorder(heardB));
  }

  @Test
  public void tapGesturesReachTheTargetTouched() {
    addTwoTargets();
    assertTrue(tap(50, 50));
    // onSingleTapUp comes before onUp because onTouchEvent passes the up to the detector first and
    // only then calls forwarder.onUp.
    assertEquals(Arrays.asList("onDown", "onSingleTapUp", "onUp"), heardA);
    wait(400);
    // The confirmation arrives only after the double-tap window has run out on the looper, so it
    // is appended as a fourth entry.
    assertEquals("onSingleTapConfirmed", heardA.get(3));

    heardA.clear();
    tap(50, 50);
    // The second tap follows 100 ms later, inside the detector's double-tap window.
    wait(100);
    tap(50, 50);
    assertTrue(heardA.contains("onDoubleTap"));
    assertTrue(heardA.contains("onDoubleTapEvent"));
    // Drains pending messages so they cannot spill into the next part.
    wait(400);

    heardA.clear();
    // (100, 100) is the left target's corner; findTarget compares with >= and <=, so edges count
    // as inside.
    touch(MotionEvent.ACTION_DOWN, 100, 100);
    wait(1000);
    // Holding for 1000 ms with no up passes both the show-press delay and the long-press delay.
    assertEquals(Arrays.asList("onDown", "onShowPress", "onLongPress"), heardA);
    touch(MotionEvent.ACTION_UP, 100, 100);
    assertTrue(heardB.isEmpty());
  }

  @Test
  public void dragGesturesStayWithTheTargetWhereTheyStarted() {
    addTwoTargets();
    touch(MotionEvent.ACTION_DOWN, 250, 50);
    // Seven moves, x = 240, 200, ..., 0: the finger leaves the right target at 200 and crosses the
    // left one, yet only B should hear the gesture.
    for (int x = 240; x >= 0; x -= 40) {
      wait(100);
      touch(MotionEvent.ACTION_MOVE, x, 50);
    }
    wait(100);
    touch(MotionEvent.ACTION_UP, 0, 50);
    assertTrue(heardB.containsAll(Arrays.asList("onScroll", "onTouchMove")));
    // The up branch in onTouchEvent raises onScrollEnd, because onScroll had set scrollDown, and
    // then onUp, so these are the last two entries.
    assertEquals(Arrays.asList("onScrollEnd", "onUp"), heardB.subList(heardB.size() - 2, heardB.size()));

    heardB.clear();
    // Moves 40 px every 10 ms and lifts at x = 330, outside the right target, fast enough for the
    // detector to report a fling.
    touch(MotionEvent.ACTION_DOWN, 210, 50);
    wait(10);
    touch(MotionEvent.ACTION_MOVE, 250, 50);
    wait(10);
    touch(MotionEvent.ACTION_MOVE, 290, 50);
    wait(10);
    touch(MotionEvent.ACTION_UP, 330, 50);
    assertTrue(heardB.contains("onFling"));
    assertTrue(heardA.isEmpty());
  }

  @Test
  public void hoverAndGenericMotionGoToTheTargetOfTheLastDown() {
    addTwoTargets();
    hoverAndGeneric();
    assertTrue(heardA.isEmpty());
    tap(50, 50);
    heardA.clear();
    hoverAndGeneric();
    assertEquals(Arrays.asList("onHoverEvent", "onGenericMotion"), heardA);
    assertTrue(heardB.isEmpty());
  }

  @Test
  public void aDownOnEmptySpaceClearsThePreviousTarget() {
    addTwoTargets();
    tap(50, 50);
    heardA.clear();
    // x = 150 falls between the two targets, so the up returns false; the hover afterwards shows
    // that the left target was cleared as well.
    assertFalse(tap(150, 50));
    wait(400);
    hoverAndGeneric();
    assertTrue(heardA.isEmpty());
  }

  @Test
  public void theTopmostTargetTakesTheGestureEvenWithoutAListener() {
    addTwoTargets();
    // A third target, (50,50)-(100,100), is added last and so lies on top of the left target's
    // corner; (100, 100) is inside both, and the top one wins.
    controller.addTarget(50, 50, 100, 100, recorder(heardB));
    tap(100, 100);
    assertTrue(heardA.isEmpty());
    assertEquals("onDown", heardB.get(0));

    heardB.clear();
    // A fourth, listener-less target is on top at (60, 60); the tap still returns true because a
    // target was found, but no listener hears it.
    controller.addTarget(0, 0, 100, 100, null);
    assertTrue(tap(60, 60));
    assertTrue(heardA.isEmpty());
    assertTrue(heardB.isEmpty());
  }
}
