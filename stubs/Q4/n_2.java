/*
 * Stand-in for the Flutter embedding's MethodChannel.MethodCallHandler: handles the calls that
 * arrive on one channel.
 */
package Q4;

public interface n_2 {
    void onMethodCall(m_2 call, o_2 result) throws Exception;
}
