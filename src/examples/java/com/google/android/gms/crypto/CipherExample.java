/*
 * Fills every declared int field of a CipherState with ints from a Random seeded with 42, so each
 * run starts from the same values. It then runs a RoundFunction and then a StateUpdater on that
 * same instance. Last, it prints each field whose value changed, with hex before and after, and a
 * count. The passes get null arrays, so the state is their only input.
 */
package com.google.android.gms.crypto;

import java.lang.reflect.Field;
import java.util.Random;

/** Fills a CipherState from a fixed seed, runs both passes on it and prints the words that changed. */
public final class CipherExample {
  public static void main(String[] args) throws IllegalAccessException {
    CipherState state = new CipherState();
    Field[] words = CipherState.class.getDeclaredFields();
    Random random = new Random(42);
    int[] before = new int[words.length];
    for (int i = 0; i < words.length; i++) {
      before[i] = random.nextInt();
      words[i].setInt(state, before[i]);
    }

    BlockCallback[] passes = {new RoundFunction(state), new StateUpdater(state)};
    for (BlockCallback pass : passes) {
      pass.process(null, null);
    }

    int changed = 0;
    for (int i = 0; i < words.length; i++) {
      int after = words[i].getInt(state);
      if (after != before[i]) {
        changed++;
        System.out.printf("%-5s %08x -> %08x%n", words[i].getName(), before[i], after);
      }
    }
    System.out.println(changed + " of " + words.length + " words changed");
  }
}
