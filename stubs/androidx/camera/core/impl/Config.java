/* Stand-in for CameraX Config: its Option, an option's id. */
package androidx.camera.core.impl;

public interface Config {
    final class Option {
        public final String id;

        public Option(String id) {
            this.id = id;
        }
    }
}
