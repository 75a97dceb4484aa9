/*
 * Stand-in for the Flutter embedding's FlutterActivity: an Activity whose onCreate creates the
 * engine, calls configureFlutterEngine, where a subclass registers its channel handlers, and shows
 * the Flutter view (EmbeddedView) as its content.
 */
package embedding;

import android.app.Activity;
import android.os.Bundle;

public class MarkerType extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        configureFlutterEngine(flutterEngine);
        setContentView(new EmbeddedView(this));
    }

    public void configureFlutterEngine(FlutterEngine engine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
