/*
 * Stand-in for CameraX LifecycleCamera: open while its owner is started, when its
 * previews get their surfaces (unless standin.CameraSource.stalled).
 */
package androidx.camera.lifecycle;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.CameraControlInternal;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.CameraSource;
import standin.LifecycleActivity;

public final class LifecycleCamera implements LifecycleRegistry.StateObserver {
    public final LifecycleActivity owner;
    public final CameraSelector selector;
    public final List<UseCase> useCases;
    public final Camera2CameraControlImpl control = new Camera2CameraControlImpl();
    private boolean open;

    LifecycleCamera(LifecycleActivity owner, CameraSelector selector, UseCase[] useCases) {
        this.owner = owner;
        this.selector = selector;
        this.useCases = new ArrayList<>(Arrays.asList(useCases));
        for (UseCase useCase : useCases) {
            useCase.camera = this;
        }
    }

    public CameraControlInternal getCameraControl() {
        return control;
    }

    @Override
    public void onStateChanged(Lifecycle.State state) {
        // Unlike CameraX, opening does nothing but ask each Preview for a surface, and skips even
        // that while CameraSource.stalled is set.
        boolean shouldOpen = state.isAtLeast(Lifecycle.State.STARTED);
        if (shouldOpen == open) {
            return;
        }
        open = shouldOpen;
        for (UseCase useCase : useCases) {
            if (useCase instanceof Preview) {
                if (!open) {
                    ((Preview) useCase).releaseSurface();
                } else if (!CameraSource.stalled) {
                    ((Preview) useCase).requestSurface();
                }
            }
        }
    }

    void unbind(List<?> removed) {
        for (Object useCase : removed) {
            if (useCases.remove(useCase)) {
                ((UseCase) useCase).camera = null;
                if (useCase instanceof Preview) {
                    ((Preview) useCase).releaseSurface();
                }
            }
        }
    }
}
