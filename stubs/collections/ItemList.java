// Stand-in for libGDX's Array under the name collections.ItemList.
package collections;

import com.badlogic.gdx.utils.Array;

public class ItemList<T> extends Array<T> {
}
