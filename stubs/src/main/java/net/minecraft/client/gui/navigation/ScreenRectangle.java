// Stand-in for the game's screen rectangle (stubs/).
package net.minecraft.client.gui.navigation;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;

public record ScreenRectangle(int left, int top, int width, int height) {
    /** The axis-aligned rectangle that holds this one's corners once the pose has moved them. */
    public ScreenRectangle transformAxisAligned(Matrix3x2f pose) {
        Vector2f a = pose.transformPosition(new Vector2f(left, top));
        Vector2f b = pose.transformPosition(new Vector2f(left + width, top + height));
        int x0 = (int) Math.floor(Math.min(a.x, b.x));
        int y0 = (int) Math.floor(Math.min(a.y, b.y));
        return new ScreenRectangle(x0, y0, (int) Math.ceil(Math.max(a.x, b.x)) - x0, (int) Math.ceil(Math.max(a.y, b.y)) - y0);
    }

    @Override
    public String toString() {
        return left + "," + top + " " + width + "x" + height;
    }
}
