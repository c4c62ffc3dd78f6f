/* Stand-in for CameraX, a device, which is not rebuilt here: the preview binds and the zoom is accepted; no frames are captured. */
package androidx.camera.core;

public class Preview {
    /**
     * Drops the provider, whereas CameraX streams frames to it.
     */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public interface SurfaceProvider {
    }

    public static class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
