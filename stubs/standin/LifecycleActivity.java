/*
 * Stand-in for AndroidX ComponentActivity's lifecycle: the LifecycleRegistry V, moved by the
 * activity's own callbacks.
 */
package standin;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.m_2;
import androidx.lifecycle.u_2;

public class LifecycleActivity extends Activity {
    public final u_2 V = new u_2();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        V.setState(m_2.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        V.setState(m_2.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        V.setState(m_2.RESUMED);
    }

    @Override
    protected void onPause() {
        V.setState(m_2.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        V.setState(m_2.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        V.setState(m_2.DESTROYED);
        super.onDestroy();
    }
}
