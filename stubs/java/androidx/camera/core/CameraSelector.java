/* Stand-in for CameraX, a device, which is not rebuilt here: the preview binds and the zoom is accepted; no frames are captured. */
package androidx.camera.core;

public class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;

    public static class Builder {
        /**
         * Ignores the lens, unlike CameraX, which filters cameras by it.
         */
        public Builder requireLensFacing(int lensFacing) {
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
