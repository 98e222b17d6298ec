// Stand-in for the com.yarolegovich DiscreteScrollView library, which no registry here serves:
// just the members this app calls.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Scales an item by its distance from the centre: 1 at the centre, minScale one item away. */
public class ScaleTransformer {

    private final float minScale;

    private ScaleTransformer(float minScale) {
        this.minScale = minScale;
    }

    /**
     * Called by DiscreteScrollView for each child after a scroll or layout.
     *
     * @param position the child's distance from the centre in item sizes, -1..1 (clamped)
     */
    public void transformItem(View item, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - minScale) * distance;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private float minScale = 0.8f;

        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        public ScaleTransformer build() {
            return new ScaleTransformer(minScale);
        }
    }
}
