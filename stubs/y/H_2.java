/* Stand-in for CameraX ImageProxy (obfuscated name): one JPEG plane and its rotation. */
package y;

import java.nio.ByteBuffer;

import standin.CameraSource;

public final class H_2 {
    private final byte[] jpeg;
    private final int rotation;
    private boolean closed;

    public H_2(byte[] jpeg, int rotation) {
        this.jpeg = jpeg;
        this.rotation = rotation;
    }

    /** getPlanes. */
    public Plane[] e() {
        open();
        return new Plane[]{new Plane(ByteBuffer.wrap(jpeg.clone()))};
    }

    /** getImageInfo. */
    public Info g() {
        open();
        return new Info(rotation);
    }

    public synchronized void close() {
        if (!closed) {
            closed = true;
            CameraSource.closedImages.incrementAndGet();
        }
    }

    private synchronized void open() {
        if (closed) {
            throw new IllegalStateException("Image is already closed");
        }
    }

    /** Stand-in for ImageProxy.PlaneProxy. */
    public static final class Plane {
        private final ByteBuffer buffer;

        Plane(ByteBuffer buffer) {
            this.buffer = buffer;
        }

        /** getBuffer. */
        public ByteBuffer k() {
            return buffer;
        }
    }

    /** Stand-in for ImageInfo. */
    public static final class Info {
        private final int rotation;

        Info(int rotation) {
            this.rotation = rotation;
        }

        /** getRotationDegrees. */
        public int e() {
            return rotation;
        }
    }
}
