package app.sprite;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import util.Results;

/** A follower walks its path forward and back, one point each time the last one is reached. */
public class PathFollowerTest {

    @Test
    public void aReversedPathWaitsAtEachPointDownToTheFirst() {
        PathFollower follower = new PathFollower();
        follower.points = new float[] {0, 0, 10, 0, 20, 0};
        follower.speed = 1;
        Vector2 at = Results.vector2Of(0, 0);
        for (int x = 0; x <= 20; x += 10) {
            assertEquals(x, follower.nextPoint(at).x, 0f);
            at = Results.vector2Of(x, 0);
        }
        follower.setReverse(true);
        assertEquals(20, follower.nextPoint(at).x, 0f);
        assertEquals(10, follower.nextPoint(at).x, 0f);
        // still at 20, so the point at 10 is not reached yet
        assertEquals(10, follower.nextPoint(at).x, 0f);
        assertEquals(0, follower.nextPoint(Results.vector2Of(10, 0)).x, 0f);
    }
}
