/*
 * Checks that Device's widget look-up returns an instance of the first registered provider, gives
 * back that same instance on a second call, and yields null for a type that no provider
 * implements.
 */
package ej.fp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Tests the widget look-up of {@link Device}, through the providers that
 * src/test/resources/META-INF/services registers.
 */
public class DeviceTest {

	/** A widget type with two registered providers. */
	public interface Widget {
	}

	/** The provider listed first. */
	public static class Led implements Widget {
	}

	/** The provider listed second. */
	public static class Button implements Widget {
	}

	/** A widget type that nothing provides. */
	public interface Unregistered {
	}

	@Test
	public void getsTheFirstProviderOnceAndNullWithoutOne() {
		Widget widget = Device.getDevice().getWidget(Widget.class);
		assertTrue(widget instanceof Led);
		// assertSame rather than assertEquals, because the look-up must keep and reuse the first
		// instance instead of building a new one on each call.
		assertSame(widget, Device.getDevice().getWidget(Widget.class));
		assertNull(Device.getDevice().getWidget(Unregistered.class));
	}
}
