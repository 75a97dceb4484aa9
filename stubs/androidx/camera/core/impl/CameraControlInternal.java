/* Stand-in for CameraX CameraControlInternal. */
package androidx.camera.core.impl;

public interface CameraControlInternal {
}
