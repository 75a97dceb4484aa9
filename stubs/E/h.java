/* Stand-in for CameraX Config.Option (obfuscated name): an option's id. */
package E;

public final class h {
    public final String id;

    public h(String id) {
        this.id = id;
    }
}
