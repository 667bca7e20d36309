package ej.fp;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

/**
 * Basic front panel API
 */
public class FrontPanel {
	/**
	 * Captured when the class loads, so a later System.setOut does not redirect this stream.
	 */
	public static final PrintStream out = System.out;
	private static FrontPanel instance;

	public static FrontPanel getFrontPanel() {
		if (instance == null) {
			instance = new FrontPanel();
		}
		return instance;
	}
	
	/**
	 * Creates an Image from a stream.
	 *
	 * @param stream
	 *            the stream from which the image should be decoded.
	 * @throws IOException
	 *             if the image could not be decoded.
	 */
	public Image newImage(InputStream stream) throws IOException {
		// An undecodable stream surfaces here as the IOException thrown by BitmapImage.
		return new BitmapImage(stream);
	}

	/**
	 * Creates a filled Image with the given {@code fill} color.
	 * <p>
	 * If the image is not transparent, {@code 0xff000000} is used as
	 * transparency mask: the given {@code fill} color is then abusively
	 * considered to be an opaque color.
	 *
	 * @param width
	 *            the image width.
	 * @param height
	 *            the image height.
	 * @param fill
	 *            the color to fill the image with.
	 * @param alpha
	 *            is {@code true} if the filling color has an alpha value, else
	 *            {@code false}.
	 */
	public Image newImage(int width, int height, int fill, boolean alpha) {
		// When alpha is false the fill's top byte is replaced by 0xff, so 0x00336699 fills as
		// 0xff336699.
		return new BitmapImage(width, height, fill, alpha);
	}
	
	/**
	 * Checks the version compatibility; this implementation performs no check.
	 */
	public void checkVersion(String compatibilityVersion, String version) {
	}
}
