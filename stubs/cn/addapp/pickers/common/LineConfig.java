// Stand-in for the unserved android-pickers library: how the wheel's selection lines are drawn.
package cn.addapp.pickers.common;

/**
 * Plain getters and setters holding the selection-line colour, alpha, thickness and shadow flag,
 * with fixed defaults.
 */
public class LineConfig {
    private int color = 0xFF83CDE6;
    private int alpha = 220;
    private float thick = 1;
    private boolean shadowVisible = true;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setThick(float thick) {
        this.thick = thick;
    }

    public float getThick() {
        return thick;
    }

    public void setShadowVisible(boolean shadowVisible) {
        this.shadowVisible = shadowVisible;
    }

    public boolean isShadowVisible() {
        return shadowVisible;
    }
}
