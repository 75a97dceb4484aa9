/*
 * Stand-in for FCM's Store.Token.
 */
package fcm;

public class TokenEntry {
    public final String token;

    public TokenEntry(String token) {
        this.token = token;
    }
}
