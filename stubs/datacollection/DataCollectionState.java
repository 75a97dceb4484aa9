/*
 * Stand-in for Firebase's data collection default state.
 */
package datacollection;

public class DataCollectionState {
    public boolean enabled = true;
}
