/*
 * Exercises camera-setup helpers: lens filtering over a Robolectric CameraManager holding three
 * cameras, the stream groups built for capture, flattening of nested use-case groups, and fan-out
 * of one result through a composite handler. The camera test registers cameras "0", "1" and "2" on
 * the manager's shadow before building the CameraRequestState that reads their characteristics.
 */
package app.idcard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import app.camerainfo.CameraInfoException;
import app.camerainfo.CameraInfoSource;
import app.camerasupport.CameraChooser;
import app.camerasupport.CameraSelectionException;
import app.capture.CameraRequestState;
import app.capture.UseCaseAdapter;
import app.capture.WrappedUseCase;
import app.dispatch.OutputConfig;
import app.dispatch.OutputFormat;
import app.dispatch.OutputSpec;
import app.dispatch.StreamGroup;
import app.dispatch.UseCase;
import app.dispatch.UseCaseGroup;
import app.output.OutputResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class CameraHelpersTest {
    /**
     * Wraps the ids in a new ArrayList, so each call and each expected value gets its own list.
     */
    private static ArrayList<String> ids(String... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }

    @Test
    public void filterCameraIdsDropsTheDuplicateOfThePairAndMapsErrors() throws Exception {
        CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // Facings by index: cameras "0" and "2" get 1, LENS_FACING_BACK in Camera2, and camera "1"
        // gets 0, LENS_FACING_FRONT.
        int[] facings = {1, 0, 1};
        for (int i = 0; i < facings.length; i++) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facings[i]);
            shadowOf(manager).addCamera(String.valueOf(i), characteristics);
        }
        CameraRequestState state = new CameraRequestState(new CameraInfoSource(manager));
        // Back is wanted and "0" faces back, so "1" is dropped before the chooser filters by facing.
        assertEquals(ids("0", "2"), CameraLensSelector.filterCameraIds(state, new CameraChooser(1), ids("0", "1", "2")));
        // With facing 0 requested from "0" and "1", the first listed id, "0", is expected back.
        assertEquals("0", CameraLensSelector.selectCameraId(state.characteristics, 0, ids("0", "1")));
        // A chooser with no facing leaves the order and every entry as given; nothing is dropped.
        assertEquals(ids("1", "0", "2"), CameraLensSelector.filterCameraIds(state, new CameraChooser(null), ids("1", "0", "2")));
        // A null chooser passes "9" through unchanged, even though no camera "9" was registered.
        assertEquals(ids("9"), CameraLensSelector.filterCameraIds(state, null, ids("9")));
        try {
            // With a chooser, the unregistered "9" makes the lookup fail.
            CameraLensSelector.filterCameraIds(state, new CameraChooser(1), ids("0", "9"));
            fail();
        } catch (CameraSelectionException e) {
            // The CameraInfoException sits two causes deep: it is the cause of the selection
            // exception's direct cause.
            assertTrue(e.getCause().getCause() instanceof CameraInfoException);
        }
    }

    @Test
    public void captureConfigsPairPrivWithJpegThenJpegR() {
        // Only the first two groups are checked; both put the PRIV preview stream first and differ
        // only in the still format at MAXIMUM.
        List groups = CaptureConfigFactory.buildCaptureConfigs(OutputConfig.PREVIEW, OutputConfig.MAXIMUM);
        assertEquals(Arrays.asList(OutputSpec.of(OutputFormat.PRIV, OutputConfig.PREVIEW), OutputSpec.of(OutputFormat.JPEG, OutputConfig.MAXIMUM)), ((StreamGroup) groups.get(0)).specs);
        assertEquals(Arrays.asList(OutputSpec.of(OutputFormat.PRIV, OutputConfig.PREVIEW), OutputSpec.of(OutputFormat.JPEG_R, OutputConfig.MAXIMUM)), ((StreamGroup) groups.get(1)).specs);
    }

    @Test
    public void flattenWalksNestedGroupsInOrder() {
        UseCase a = new UseCase() {};
        UseCase b = new UseCase() {};
        Object c = new Object();
        ArrayList out = new ArrayList();
        // The inner group is walked in place, so b lands between a and c. Plain use cases come out
        // wrapped in a UseCaseAdapter, while a WrappedUseCase yields its inner object c itself.
        UseCaseFlattener.flatten(new UseCaseGroup(Arrays.asList(a, new UseCaseGroup(Arrays.asList(b)), new WrappedUseCase(c))), out);
        assertEquals(3, out.size());
        assertSame(a, ((UseCaseAdapter) out.get(0)).useCase);
        assertSame(b, ((UseCaseAdapter) out.get(1)).useCase);
        assertSame(c, out.get(2));
    }

    @Test
    public void compositeHandlerFansOutAndOptionsCompareByLibraryName() {
        LoggingOptions options = new LoggingOptions("face");
        // Equality and hash code follow the library name alone, so two options built from "face"
        // match and "text" does not.
        assertEquals(options, new LoggingOptions("face"));
        assertEquals(options.hashCode(), new LoggingOptions("face").hashCode());
        assertNotEquals(options, new LoggingOptions("text"));
        CompositeResultHandler composite = new CompositeResultHandler(RuntimeEnvironment.getApplication(), options);
        List<OutputResult> seen = new ArrayList<>();
        // The constructor already placed an MlKitResultHandler at index 0; this adds a second
        // handler after it.
        composite.handlers.add((ResultHandler) seen::add);
        OutputResult result = new OutputResult();
        composite.dispatch(result);
        // Both handlers receive the very same result instance from one dispatch call.
        assertSame(result, ((MlKitResultHandler) composite.handlers.get(0)).lastResult);
        assertEquals(Arrays.asList(result), seen);
    }
}
