package com.google.android.gms.crypto;

/** One pass of the cipher, run on the CipherState that it was built on. */
interface BlockCallback {
  void process(byte[] input, byte[] output);
}
