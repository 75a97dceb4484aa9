/*
 * Stand-in for CameraX LifecycleCamera (obfuscated name): open while its owner is started, when its
 * previews get their surfaces (unless standin.CameraSource.stalled); k is getCameraControl.
 */
package T;

import androidx.lifecycle.m_2;
import androidx.lifecycle.u_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.CameraSource;
import standin.LifecycleActivity;

public final class b_2 implements u_2.Observer {
    public final LifecycleActivity owner;
    public final y.p_2 selector;
    public final List<y.e0_2> useCases;
    public final E.c_2 control = new E.c_2();
    private boolean open;

    b_2(LifecycleActivity owner, y.p_2 selector, y.e0_2[] useCases) {
        this.owner = owner;
        this.selector = selector;
        this.useCases = new ArrayList<>(Arrays.asList(useCases));
        for (y.e0_2 useCase : useCases) {
            useCase.camera = this;
        }
    }

    public E.C_2 k() {
        return control;
    }

    @Override
    public void onStateChanged(m_2 state) {
        boolean shouldOpen = state.isAtLeast(m_2.STARTED);
        if (shouldOpen == open) {
            return;
        }
        open = shouldOpen;
        for (y.e0_2 useCase : useCases) {
            if (useCase instanceof y.Q_2) {
                if (!open) {
                    ((y.Q_2) useCase).releaseSurface();
                } else if (!CameraSource.stalled) {
                    ((y.Q_2) useCase).requestSurface();
                }
            }
        }
    }

    void unbind(List<?> removed) {
        for (Object useCase : removed) {
            if (useCases.remove(useCase)) {
                ((y.e0_2) useCase).camera = null;
                if (useCase instanceof y.Q_2) {
                    ((y.Q_2) useCase).releaseSurface();
                }
            }
        }
    }
}
