/*
 * Tests RoundFunction and StateUpdater through CipherState's fields, read and written by
 * reflection. The fields are sorted by name, so index i means the same word in every array. Each
 * case builds a state from seeded random ints, runs a pass and reads the words back. The checks
 * cover which prefix a pass changes, fixed hashes of the results, independence of bit positions,
 * two callbacks sharing one state while leaving the byte arrays alone, and a NullPointerException
 * from a null state at process time.
 */
package com.google.android.gms.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;
import java.util.function.Function;
import org.junit.Test;

public class CipherPassesTest {
  private static final Field[] WORDS = CipherState.class.getDeclaredFields();

  static {
    // The Java reflection API leaves the order of getDeclaredFields unspecified; sorting by name
    // fixes which field each index maps to, which the seeded inputs and the expected hashes depend
    // on.
    Arrays.sort(WORDS, Comparator.comparing(Field::getName));
  }

  private static final Function<CipherState, BlockCallback> ROUND = RoundFunction::new;
  private static final Function<CipherState, BlockCallback> UPDATER = StateUpdater::new;

  private static CipherState state(int[] words) throws Exception {
    CipherState state = new CipherState();
    for (int i = 0; i < WORDS.length; i++) {
      WORDS[i].setInt(state, words[i]);
    }
    return state;
  }

  private static int[] words(CipherState state) throws Exception {
    int[] words = new int[WORDS.length];
    for (int i = 0; i < WORDS.length; i++) {
      words[i] = WORDS[i].getInt(state);
    }
    return words;
  }

  private static int[] random(long seed) {
    // One int per field, 331 in all, drawn in a fixed sequence for a given seed.
    return new Random(seed).ints(WORDS.length).toArray();
  }

  /** Runs one pass on a new state holding the words, and returns the words afterwards. */
  private static int[] run(Function<CipherState, BlockCallback> pass, int[] words) throws Exception {
    CipherState state = state(words);
    // Fresh 16-byte arrays are passed, but the result is read from the state alone.
    pass.apply(state).process(new byte[16], new byte[16]);
    return words(state);
  }

  /**
   * Hashes the words of one prefix, which are all that a pass reads and writes. The expected
   * hashes below were checked against a separate step-by-step evaluation of the passes' lines.
   */
  private static int hash(int[] words, char prefix) {
    // A 31-multiplier rolling hash over only the words whose name starts with prefix, in sorted
    // order; for two such words 5 and 7 it gives 31 * (31 * 1 + 5) + 7 = 1123.
    int hash = 1;
    for (int i = 0; i < WORDS.length; i++) {
      hash = WORDS[i].getName().charAt(0) == prefix ? 31 * hash + words[i] : hash;
    }
    return hash;
  }

  private static void assertOnlyPrefixChanged(int[] before, int[] after, char prefix) {
    boolean changed = false;
    for (int i = 0; i < WORDS.length; i++) {
      if (WORDS[i].getName().charAt(0) != prefix) {
        assertEquals(WORDS[i].getName(), before[i], after[i]);
      }
      // Covers words of any prefix, so at least one word must differ for the assertion below to
      // hold.
      changed |= before[i] != after[i];
    }
    assertTrue("nothing changed", changed);
  }

  @Test
  public void roundFunctionRewritesTheRWordsInPlace() throws Exception {
    int[] before = random(7);
    int[] after = run(ROUND, before);
    assertOnlyPrefixChanged(before, after, 'r');
    assertEquals(-1505157883, hash(after, 'r'));
  }

  @Test
  public void stateUpdaterRewritesTheWWordsInPlace() throws Exception {
    int[] before = random(7);
    int[] after = run(UPDATER, before);
    assertOnlyPrefixChanged(before, after, 'w');
    assertEquals(-624990574, hash(after, 'w'));
  }

  @Test
  public void eachBitPositionIsAnIndependentLane() throws Exception {
    // mixed takes b's bits where the mask has a 1 (for example bits 4 to 7 from 0xf0) and a's bits
    // elsewhere. If every output bit depends only on input bits at the same position, running the
    // pass on mixed equals combining the two results with the same mask.
    int mask = 0x5a3c96f0;
    for (Function<CipherState, BlockCallback> pass : Arrays.asList(ROUND, UPDATER)) {
      int[] a = random(1);
      int[] b = random(2);
      int[] mixed = new int[a.length];
      for (int i = 0; i < a.length; i++) {
        mixed[i] = (a[i] & ~mask) | (b[i] & mask);
      }
      int[] resultA = run(pass, a);
      int[] resultB = run(pass, b);
      int[] resultMixed = run(pass, mixed);
      for (int i = 0; i < a.length; i++) {
        assertEquals(WORDS[i].getName(), (resultA[i] & ~mask) | (resultB[i] & mask), resultMixed[i]);
      }
    }
  }

  @Test
  public void callbacksOnOneStateShareItsWordsAndIgnoreTheArrays() throws Exception {
    for (Function<CipherState, BlockCallback> pass : Arrays.asList(ROUND, UPDATER)) {
      // The expected words are those after the pass runs twice in a row, the second run starting
      // from the first run's output.
      int[] expected = run(pass, run(pass, random(3)));

      CipherState shared = state(random(3));
      byte[] input = {1, 2, 3};
      byte[] output = new byte[3];
      // Two separate callbacks built on one state, each run once, must end where one pass run
      // twice ends, so the second callback sees the first one's writes.
      pass.apply(shared).process(input, output);
      pass.apply(shared).process(null, null);
      assertArrayEquals(expected, words(shared));
      // The input array is left unchanged and the output array is still all zeros.
      assertArrayEquals(new byte[] {1, 2, 3}, input);
      assertArrayEquals(new byte[3], output);
    }
  }

  @Test
  public void aCallbackOnANullStateThrowsAtItsFirstCall() {
    for (Function<CipherState, BlockCallback> pass : Arrays.asList(ROUND, UPDATER)) {
      // Building on null does not throw; the NullPointerException comes only from process.
      BlockCallback callback = pass.apply(null);
      assertThrows(NullPointerException.class, () -> callback.process(null, null));
    }
  }
}
