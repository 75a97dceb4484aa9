/*
 * Stand-in for CameraX's FocusMeteringAction (obfuscated name): auto-cancel delay in ms and the AF,
 * AE and AWB metering point lists.
 */
package io.flutter.view;

import java.util.ArrayList;
import java.util.List;

public class s_2 {
    public long a;
    public List b = new ArrayList();
    public List c = new ArrayList();
    public List d = new ArrayList();
}
