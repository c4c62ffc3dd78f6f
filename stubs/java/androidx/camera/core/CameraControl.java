/* Stand-in for CameraX, a device, which is not rebuilt here: the preview binds and the zoom is accepted; no frames are captured. */
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    /**
     * Zoom only; CameraX's control also offers torch and focus.
     */
    ListenableFuture<Void> setLinearZoom(float linearZoom);
}
