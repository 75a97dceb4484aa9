/*
 * Stand-in for CameraX FocusMeteringAction and its Builder, in one class: the auto-cancel delay in ms
 * and the AF, AE and AWB metering point lists.
 */
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;

public class FocusMeteringAction {
    public long autoCancelDurationInMillis = 5000;
    public List meteringPointsAf = new ArrayList();
    public List meteringPointsAe = new ArrayList();
    public List meteringPointsAwb = new ArrayList();

    /** Builder(point): the point meters AF, AE and AWB. */
    public FocusMeteringAction(MeteringPoint point) {
        meteringPointsAf.add(point);
        meteringPointsAe.add(point);
        meteringPointsAwb.add(point);
    }

    /** build(). */
    public FocusMeteringAction(FocusMeteringAction builder) {
        autoCancelDurationInMillis = builder.autoCancelDurationInMillis;
        meteringPointsAf = List.copyOf(builder.meteringPointsAf);
        meteringPointsAe = List.copyOf(builder.meteringPointsAe);
        meteringPointsAwb = List.copyOf(builder.meteringPointsAwb);
    }
}
