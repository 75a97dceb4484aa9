/*
 * The README's start command: starts MainActivity under Robolectric as Android creates it, then
 * plays the Dart side through the Flutter stand-in. It calls -Dmethod on -Dchannel with the JSON
 * arguments of -Dargs and prints the reply and the activity that the call started, if any.
 */
package cl.quarevo.quarevo_360;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import io.flutter.embedding.engine.RecordedReply;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String channel = System.getProperty("channel", "cl.acme.pro/app");
        String method = System.getProperty("method", "packageName");
        Object arguments = plain(new JSONTokener(System.getProperty("args", "null")).nextValue());
        RecordedReply reply = activity.getFlutterEngine().invoke(channel, method, arguments);
        for (int i = 0; i < 900 && reply.kind == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("call: " + channel + " " + method + " " + arguments);
        if ("success".equals(reply.kind)) {
            System.out.println("reply: " + reply.value);
        } else if ("error".equals(reply.kind)) {
            System.out.println("error: " + reply.code + " " + reply.message);
        } else {
            System.out.println("reply: " + (reply.kind == null ? "none yet" : "not implemented"));
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("started: " + (started == null ? "none" : started.toUri(0)));
    }

    /** JSON values as the Flutter codec hands them over: Map, List, String, Integer, Boolean, null. */
    private static Object plain(Object json) throws Exception {
        if (json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.get(i)));
            }
            return list;
        }
        return json;
    }
}
