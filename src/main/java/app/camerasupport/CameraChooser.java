/*
 * Chooses cameras by lens facing: keeps the requests whose lens faces the wanted way.
 */
package app.camerasupport;

import app.dispatch.DispatchRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CameraChooser {
    public final Integer lensFacing;

    public CameraChooser(Integer lensFacing) {
        this.lensFacing = lensFacing;
    }

    public Integer selectedLens() {
        if (lensFacing == null) {
            throw new IllegalStateException("No lens facing selected");
        }
        return lensFacing;
    }

    public Iterable select(List requests) {
        ArrayList selected = new ArrayList();
        for (Object request : requests) {
            if (lensFacing == null || Objects.equals(((DispatchRequest) request).lensFacing, lensFacing)) {
                selected.add(request);
            }
        }
        return selected;
    }
}
