/*
 * Stand-in for ML Kit text recognition (TextRecognizer). A run attaches the text
 * blocks of a picture with attach; process finds the attached picture that looks like the one it
 * gets (a 16x16 colour fingerprint, so a JPEG copy or a rescaled copy still matches) and answers its
 * blocks, or no blocks for an unknown picture.
 */
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;

import app.image.DetectionImage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TextRecognizer implements Closeable {
    private static final Map<int[], List<Text.TextBlock>> ATTACHED = new ConcurrentHashMap<>();

    public volatile boolean closed;

    public static void attach(Bitmap picture, List<Text.TextBlock> blocks) {
        ATTACHED.put(fingerprint(picture), blocks);
    }

    public static void clear() {
        ATTACHED.clear();
    }

    public Task<Text> process(DetectionImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This recognizer is already closed!"));
        }
        int[] print = fingerprint(image.bitmap);
        List<Text.TextBlock> best = new ArrayList<>();
        double bestDistance = 24;
        for (Map.Entry<int[], List<Text.TextBlock>> entry : ATTACHED.entrySet()) {
            double distance = 0;
            for (int i = 0; i < print.length; i++) {
                distance += Math.abs(print[i] - entry.getKey()[i]);
            }
            distance /= print.length;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = entry.getValue();
            }
        }
        return Tasks.forResult(new Text(best));
    }

    @Override
    public void close() {
        closed = true;
    }

    private static int[] fingerprint(Bitmap picture) {
        Bitmap small = Bitmap.createScaledBitmap(picture, 16, 16, true);
        int[] pixels = new int[256];
        small.getPixels(pixels, 0, 16, 0, 0, 16, 16);
        if (small != picture) {
            small.recycle();
        }
        int[] print = new int[768];
        for (int i = 0; i < 256; i++) {
            print[3 * i] = (pixels[i] >> 16) & 0xFF;
            print[3 * i + 1] = (pixels[i] >> 8) & 0xFF;
            print[3 * i + 2] = pixels[i] & 0xFF;
        }
        return print;
    }
}
