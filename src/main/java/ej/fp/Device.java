package ej.fp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * A stub implementation for {@link Device}
 */
public class Device {
	private static Device instance;

	private final Map<Class<?>, Object> widgets;

	private Device() {
		this.widgets = new HashMap<>();
	}

	/**
	 * Created on the first call; every later call returns that same instance.
	 */
	public static Device getDevice() {
		if (instance == null) {
			instance = new Device();
		}
		return instance;
	}
	
	/**
	 * Returns the widget registered for the given type.
	 *
	 * If no widget is cached yet, the first service provider found for this type is
	 * instantiated and cached. Returns null if no service provider is found.
	 *
	 * @param <T> widget type
	 * @param clazz widget class
	 * @return a service provider instantiated from the given type or null.
	 */
	public <T> T getWidget(Class<T> clazz) { 
		// A stored null reads the same as no entry, so a type without a provider is looked up
		// through ServiceLoader again on every call.
		T t = clazz.cast(this.widgets.get(clazz));
	   
		if (t == null) {
			Iterator<T> iterator = ServiceLoader.load(clazz).iterator();
			t = iterator.hasNext() ? iterator.next() : null;
			this.widgets.put(clazz, t);
		}

		return t;
	}
}
