/*
 * Stand-in for ML Kit's recognized Text: the full text (blocks joined by \n) and the blocks.
 */
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public final class Text {
    public final String text;
    public final List<TextBlock> blocks;

    Text(List<TextBlock> blocks) {
        List<String> texts = new ArrayList<>();
        for (TextBlock block : blocks) {
            texts.add(block.text);
        }
        this.text = String.join("\n", texts);
        this.blocks = blocks;
    }

    /**
     * Stand-in for Text.TextBlock: the block's text, its lines joined by \n, and its box in the
     * picture's pixels (null when unknown).
     */
    public static final class TextBlock {
        public final String text;
        public final Rect boundingBox;

        public TextBlock(String text, Rect box) {
            this.text = text;
            this.boundingBox = box;
        }
    }
}
