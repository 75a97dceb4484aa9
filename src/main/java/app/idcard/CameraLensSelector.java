/*
 * Turns a list of camera ids into the ids a CameraChooser picks. When the other camera of the pair
 * "0" and "1" already faces the requested way, one id of that pair is dropped first.
 * filterCameraIds calls selectCameraId with the chooser's selected lens, wraps each remaining id
 * in a request from CameraRequestState, passes the requests to the chooser and collects the
 * payloads of the requests it returns. Errors from camera info and from the selector reach callers
 * only as CameraSelectionException.
 */
package app.idcard;

import android.hardware.camera2.CameraCharacteristics;
import app.camerainfo.CameraInfoException;
import app.camerainfo.CameraInfoSource;
import app.camerasupport.CameraChooser;
import app.camerasupport.CameraSelectionException;
import app.camerasupport.CameraSelectorException;
import app.capture.CameraRequestState;
import app.dispatch.DispatchRequest;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Selects camera devices based on facing lens direction.
 */
public abstract class CameraLensSelector {

    /**
     * When both ids "0" and "1" are present and the other camera already has the
     * requested lens facing, returns the id that can be skipped; otherwise null.
     */
    public static String selectCameraId(CameraInfoSource cameraInfo, Integer lensFacing, ArrayList cameraIds) throws CameraInfoException {
        // The values 1 and 0 are compared with Camera2's LENS_FACING constants for back and front.
        if (lensFacing != null && cameraIds.contains("0") && cameraIds.contains("1")) {
            if (lensFacing == 1) {
                int facingZero = (int)cameraInfo.characteristicsOf("0").get(CameraCharacteristics.LENS_FACING);
                // Example: back is requested and camera "0" reports back, so "1" is returned as
                // the id to drop.
                if (facingZero == 1) return "1";
            } else if (lensFacing == 0) {
                int facingOne = (int)cameraInfo.characteristicsOf("1").get(CameraCharacteristics.LENS_FACING);
                if (facingOne == 0) return "0";
            }
        }
        return null;
    }

    /**
     * Filters camera device identifiers with the given chooser, leaving out the id
     * returned by {@link #selectCameraId}. Without a chooser all ids are kept.
     */
    public static ArrayList filterCameraIds(CameraRequestState cameraRequestState, CameraChooser cameraSelector, ArrayList cameraIds) throws CameraSelectionException {
        try {
            ArrayList result = new ArrayList();
            // Without a chooser no exclusion is computed, and the ids are copied in their input
            // order.
            if (cameraSelector == null) {
                for (Object id : cameraIds) {
                    result.add((String)id);
                }
            } else {
                String excludedId;
                try {
                    Integer selectedLens = cameraSelector.selectedLens();
                    excludedId = selectCameraId(cameraRequestState.characteristics, selectedLens, cameraIds);
                } catch (IllegalStateException e) {
                    excludedId = null;
                }
                ArrayList requests = new ArrayList();
                for (Object id : cameraIds) {
                    String dedupId = (String)id;
                    // equals against a null excludedId is false, so every id is kept in that case.
                    if (!dedupId.equals(excludedId)) {
                        requests.add(cameraRequestState.createRequest(dedupId));
                    }
                }
                Iterable selected = cameraSelector.select(requests);
                Iterator iterator = selected.iterator();
                while (iterator.hasNext()) {
                    DispatchRequest req = (DispatchRequest)iterator.next();
                    // The result follows the chooser's iteration order, not the input order.
                    result.add(req.getPayload());
                }
            }
            return result;
        } catch (CameraInfoException e) {
            throw new CameraSelectionException(new CameraSelectorException(e));
        } catch (CameraSelectorException e) {
            throw new CameraSelectionException(e);
        }
    }
}
