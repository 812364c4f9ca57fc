// Stand-in for libGDX's typed array under the name the code uses; com.badlogic.gdx.utils.Array does the work.
package core;

import com.badlogic.gdx.utils.Array;

public class ObjectList<T> extends Array<T> {
}
