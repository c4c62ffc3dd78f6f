/* Stand-in for CameraX, a device, which is not rebuilt here: the preview binds and the zoom is accepted; no frames are captured. */
package androidx.camera.core;

public class UseCaseGroup {
    public static class Builder {
        /**
         * Ignores the use case, which CameraX keeps for binding.
         */
        public Builder addUseCase(Preview useCase) {
            return this;
        }

        public Builder setViewPort(ViewPort viewPort) {
            return this;
        }

        public UseCaseGroup build() {
            return new UseCaseGroup();
        }
    }
}
