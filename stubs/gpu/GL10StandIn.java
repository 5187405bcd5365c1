// A stand-in for the device's GPU: a GL10 that draws nothing, so that the game's GL code runs
// where no GPU or EGL context exists (tests under Robolectric).
package gpu;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Every GL call does nothing and returns zero, false or null (glGetError: GL_NO_ERROR), except
 * glGenTextures(n, textures, offset), which hands out the names 1, 2, 3 ... in turn.
 */
public final class GL10StandIn {
	private GL10StandIn() {
	}

	public static GL10 create() {
		int[] nextName = { 1 };
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glGenTextures") && args.length == 3 && args[1] instanceof int[]) {
						int n = (Integer) args[0];
						int[] textures = (int[]) args[1];
						int offset = (Integer) args[2];
						for (int i = 0; i < n; i++)
							textures[offset + i] = nextName[0]++;
						return null;
					}
					if (name.equals("equals"))
						return proxy == args[0];
					if (name.equals("hashCode"))
						return System.identityHashCode(proxy);
					if (name.equals("toString"))
						return "GL10StandIn";
					return zero(method.getReturnType());
				});
	}

	static Object zero(Class<?> type) {
		if (type == boolean.class)
			return false;
		if (type == int.class)
			return 0;
		if (type == float.class)
			return 0f;
		if (type == long.class)
			return 0L;
		if (type == double.class)
			return 0.0;
		if (type == short.class)
			return (short) 0;
		if (type == byte.class)
			return (byte) 0;
		if (type == char.class)
			return (char) 0;
		return null;
	}
}
