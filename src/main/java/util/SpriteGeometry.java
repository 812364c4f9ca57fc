package util;

import com.badlogic.gdx.math.Vector2;

/** Factories for the sprites' engine vectors and rectangles; the vectors come from Results. */
public final class SpriteGeometry {

    private SpriteGeometry() {
    }

    public static Vector2 newVector() {
        return Results.newVector2();
    }

    public static Vector2 vectorAt(float x, float y) {
        return Results.vector2Of(x, y);
    }

    public static geom.Bounds newRectangle(float x, float y, float width, float height) {
        return new geom.Bounds(x, y, width, height);
    }
}
