// Stand-in for libGDX's Array under the name collect.ItemArray.
package collect;

import com.badlogic.gdx.utils.Array;

public class ItemArray<T> extends Array<T> {
}
