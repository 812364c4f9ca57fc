package util;

/** Factories for the sprites' engine vectors and rectangles. */
public final class results {

    private results() {
    }

    public static m2.m_2 newVector() {
        return new m2.m_2(0f, 0f);
    }

    public static m2.m_2 vectorAt(float x, float y) {
        return new m2.m_2(x, y);
    }

    public static m2.l_2 newRectangle(float x, float y, float width, float height) {
        return new m2.l_2(x, y, width, height);
    }
}
