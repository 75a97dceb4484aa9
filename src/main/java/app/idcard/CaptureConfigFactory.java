/*
 * Builds the stream combinations offered for capture. Both combinations pair the PRIV format on
 * primaryOutput with a still format on auxOutput: JPEG in the first group and JPEG_R in the
 * second. The list keeps that order.
 */
package app.idcard;

import app.dispatch.OutputConfig;
import app.dispatch.OutputFormat;
import app.dispatch.OutputSpec;
import app.dispatch.StreamGroup;

import java.util.ArrayList;

/**
 * Factory for capture stream combinations.
 */
public abstract class CaptureConfigFactory {

    /**
     * Builds two stream combinations: PRIV + JPEG and PRIV + JPEG_R.
     */
    public static ArrayList buildCaptureConfigs(OutputConfig primaryOutput, OutputConfig auxOutput) {
        ArrayList configs = new ArrayList();
        // Each group gets its own fresh array, so the two StreamGroups never share an array.
        OutputSpec[] individualPrivJpeg = new OutputSpec[2];
        individualPrivJpeg[0] = OutputSpec.of(OutputFormat.PRIV, primaryOutput);
        individualPrivJpeg[1] = OutputSpec.of(OutputFormat.JPEG, auxOutput);
        configs.add(new StreamGroup(individualPrivJpeg));
        OutputSpec[] individualPrivJpegR = new OutputSpec[2];
        individualPrivJpegR[0] = OutputSpec.of(OutputFormat.PRIV, primaryOutput);
        individualPrivJpegR[1] = OutputSpec.of(OutputFormat.JPEG_R, auxOutput);
        configs.add(new StreamGroup(individualPrivJpegR));
        return configs;
    }
}
