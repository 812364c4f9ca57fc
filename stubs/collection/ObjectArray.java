// Stand-in for libGDX's Array under the name collection.ObjectArray.
package collection;

import com.badlogic.gdx.utils.Array;

public class ObjectArray<T> extends Array<T> {
}
