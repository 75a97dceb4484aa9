/*
 * Stand-in for Guava's built ImmutableList.
 */
package collect;

public class PackedList extends java.util.ArrayList {
}
