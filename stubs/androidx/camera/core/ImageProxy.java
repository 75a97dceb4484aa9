/* Stand-in for CameraX ImageProxy: one JPEG plane and its rotation. */
package androidx.camera.core;

import java.nio.ByteBuffer;

import standin.CameraSource;

public final class ImageProxy {
    private final byte[] jpeg;
    private final int rotation;
    private boolean closed;

    public ImageProxy(byte[] jpeg, int rotation) {
        this.jpeg = jpeg;
        this.rotation = rotation;
    }

    public PlaneProxy[] getPlanes() {
        open();
        return new PlaneProxy[]{new PlaneProxy(ByteBuffer.wrap(jpeg.clone()))};
    }

    public ImageInfo getImageInfo() {
        open();
        return new ImageInfo(rotation);
    }

    /**
     * Unlike CameraX, closing also counts the image in CameraSource.closedImages, once per image
     * however often close is called.
     */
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
    public static final class PlaneProxy {
        private final ByteBuffer buffer;

        PlaneProxy(ByteBuffer buffer) {
            this.buffer = buffer;
        }

        public ByteBuffer getBuffer() {
            return buffer;
        }
    }

    /** Stand-in for ImageInfo. */
    public static final class ImageInfo {
        private final int rotation;

        ImageInfo(int rotation) {
            this.rotation = rotation;
        }

        public int getRotationDegrees() {
            return rotation;
        }
    }
}
