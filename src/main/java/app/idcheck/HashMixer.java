/*
 * Multiplies, rotates left 15 bits and multiplies again, keeping the low 32 bits.
 */
package app.idcheck;

public abstract class HashMixer {

  // MurmurHash3 32-bit mixing step.
  public static int scrambleHash(int x) {
    return (int) ((Integer.rotateLeft(((int) (x * -862048943L)), 15)) * 461845907L);
  }
}
