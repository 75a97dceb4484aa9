/*
 * Stand-in for Firebase Installations' API.
 */
package installations;

public interface InstallationsApi {
}
