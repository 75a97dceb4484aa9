/*
 * Runs TaskRunnable's upload path three times against one SQLiteEventStore and one Uploader:
 * online it uploads the backend's events, offline it schedules the next attempt, and with the
 * store locked it still schedules without uploading. The scheduler lambda records each schedule as
 * backend name, a hash sign and attempt number, and the completion callback counts finished runs
 * in done.
 */
package app.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableUploadTest {
    private final List<String> scheduled = new ArrayList<>();
    private final SQLiteEventStore store = new SQLiteEventStore();
    private final Uploader uploader = new Uploader(RuntimeEnvironment.getApplication(), store, store,
            (context, attempt, force) -> scheduled.add(context.backendName + "#" + attempt));
    private final TransportContext backend = new TransportContext("cct");
    private int done;

    private void upload() {
        // Each run passes attempt 2 for the cct backend; done is expected to count every run,
        // whichever path it takes.
        new TaskRunnable(uploader, backend, 2, () -> done++).run();
    }

    @Test
    public void uploadsOnlineAndSchedulesTheNextAttemptOtherwise() {
        upload();
        // Online, the uploader records one upload for cct at attempt 2 and the store is cleaned up
        // once.
        assertEquals(List.of("cct#2"), uploader.uploads);
        assertEquals(1, store.cleanUps);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the upload is skipped and attempt 3, one more than the attempt
        // given, is scheduled.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        upload();
        assertEquals(List.of("cct#3"), scheduled);

        // A locked store also schedules attempt 3 and leaves the upload list unchanged at the
        // single online upload.
        store.locked = true;
        upload();
        assertEquals(List.of("cct#3", "cct#3"), scheduled);
        assertEquals(List.of("cct#2"), uploader.uploads);
        assertEquals(3, done);
    }
}
