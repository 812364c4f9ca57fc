package util;

/** Factories for the sprites' engine vectors and rectangles; the vectors come from Results. */
public final class SpriteGeometry {

    private SpriteGeometry() {
    }

    public static m2.m_2 newVector() {
        return Results.obtain();
    }

    public static m2.m_2 vectorAt(float x, float y) {
        return Results.vector2Of(x, y);
    }

    public static m2.l_2 newRectangle(float x, float y, float width, float height) {
        return new m2.l_2(x, y, width, height);
    }
}
