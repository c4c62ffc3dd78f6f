/* Stand-in for CameraX, a device, which is not rebuilt here: the preview binds and the zoom is accepted; no frames are captured. */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;
import androidx.camera.core.ViewPort;

/** Shows nothing; it has a view port while it is attached to a window. */
public class PreviewView extends FrameLayout {
    public enum ImplementationMode { PERFORMANCE, COMPATIBLE }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The mode is ignored in this stub; CameraX's PreviewView keeps it and uses it to choose how
     * the preview surface is drawn.
     */
    public void setImplementationMode(ImplementationMode mode) {
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return new Preview.SurfaceProvider() {};
    }

    public ViewPort getViewPort() {
        return isAttachedToWindow() ? new ViewPort() : null;
    }
}
