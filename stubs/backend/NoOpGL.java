// Stand-in for the device's OpenGL ES 2.0: a GL20 that draws nothing.
package backend;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.graphics.GL20;

/** Hands out fresh ids and reports every shader compiled and every program linked. */
public final class NoOpGL implements InvocationHandler {
    private int lastId;

    private NoOpGL() {
    }

    public static GL20 create() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, new NoOpGL());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        Class<?> returns = method.getReturnType();
        if (method.getDeclaringClass() == Object.class) {
            return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? System.identityHashCode(proxy) : "NoOpGL";
        }
        if (name.startsWith("glGen") || name.startsWith("glCreate")) {
            if (returns == int.class) {
                return ++lastId;
            }
            // glGenTextures(n, ids) and the like
            IntBuffer ids = (IntBuffer) args[1];
            for (int i = 0; i < (Integer) args[0]; i++) {
                ids.put(ids.position() + i, ++lastId);
            }
            return null;
        }
        // Any three-argument int query writes 0 except compile and link status, which write 1, so
        // every shader reports success; a real GL reports true values and limits.
        if (name.startsWith("glGet") && args != null && args.length == 3 && args[2] instanceof IntBuffer) {
            int query = (Integer) args[1];
            ((IntBuffer) args[2]).put(0, query == GL20.GL_COMPILE_STATUS || query == GL20.GL_LINK_STATUS ? 1 : 0);
            return null;
        }
        return returns == int.class ? 0 : returns == boolean.class ? false : returns == float.class ? 0f : null;
    }
}
