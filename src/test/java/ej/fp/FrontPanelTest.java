/*
 * Exercises FrontPanel's image factories under Robolectric, which supplies Android's Bitmap on a
 * plain JVM. The tests cover decoding a PNG stream, filling a new image with or without alpha, and
 * the static out stream.
 */
package ej.fp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests the images that {@link FrontPanel} makes, and its print stream.
 */
@RunWith(RobolectricTestRunner.class)
public class FrontPanelTest {

	@Test
	public void decodesAnImageAndRefusesOtherBytes() throws IOException {
		// Three by two with one odd pixel at the far corner, so a decoder that swapped width and
		// height or mirrored rows fails the reads below.
		Bitmap source = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
		source.eraseColor(0xff00ff00);
		source.setPixel(2, 1, 0xff0000ff);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		source.compress(Bitmap.CompressFormat.PNG, 100, png);

		Image image = FrontPanel.getFrontPanel().newImage(new ByteArrayInputStream(png.toByteArray()));
		assertEquals(3, image.getWidth());
		assertEquals(2, image.getHeight());
		assertEquals(0xff00ff00, image.readPixel(0, 0));
		assertEquals(0xff0000ff, image.readPixel(2, 1));
		image.drawPixel(0, 1, 0xffff0000);
		assertEquals(0xffff0000, image.readPixel(0, 1));

		try {
			// These text bytes are not an image, so newImage must throw IOException; returning
			// anything reaches fail.
			FrontPanel.getFrontPanel().newImage(new ByteArrayInputStream("not an image".getBytes()));
			fail("IOException expected");
		} catch (IOException e) {
			// expected
		}
	}

	@Test
	public void fillsANewImageAndForcesOpaqueAlpha() {
		Image translucent = FrontPanel.getFrontPanel().newImage(2, 2, 0x80ff0000, true);
		// With alpha off, the fill's 0x00 alpha byte becomes 0xff, so 0x00336699 reads back as
		// 0xff336699, while the translucent image keeps 0x80.
		Image opaque = FrontPanel.getFrontPanel().newImage(2, 2, 0x00336699, false);
		for (int y = 0; y < 2; y++) {
			for (int x = 0; x < 2; x++) {
				assertEquals(0x80ff0000, translucent.readPixel(x, y));
				assertEquals(0xff336699, opaque.readPixel(x, y));
			}
		}
	}

	@Test
	public void outStaysOnTheStreamCapturedAtClassLoad() {
		PrintStream captured = FrontPanel.out;
		PrintStream standard = System.out;
		// Replacing System.out must not change FrontPanel.out, and finally restores the real
		// stream for later tests.
		System.setOut(new PrintStream(new ByteArrayOutputStream()));
		try {
			assertSame(captured, FrontPanel.out);
		} finally {
			System.setOut(standard);
		}
	}
}
