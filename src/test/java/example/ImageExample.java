/*
 * Decodes the file named by the in property, prints its size and first pixel, blends
 * half-transparent red over at most a 2x2 top left corner, and sets the bottom right pixel to
 * blue. It then writes the image's Bitmap as PNG to the out path and prints each step through
 * FrontPanel.out.
 */
package example;

import android.graphics.Bitmap;

import ej.fp.FrontPanel;
import ej.fp.Image;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Decodes the image named by the system property {@code in}, draws on it and writes it as PNG to
 * {@code out}, as a caller of the library would. Run under Robolectric, the Android host, by
 * {@code mvn -q test -Dtest=ImageExample -Din=PATH -Dout=PATH}.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageExample {

	@Test
	public void run() throws IOException {
		PrintStream out = FrontPanel.out;
		String inPath = System.getProperty("in");
		Image image;
		try (InputStream in = new FileInputStream(inPath)) {
			// A file that cannot be decoded ends the run with a message instead of failing it. A
			// missing file also lands here, because FileNotFoundException is an IOException.
			image = FrontPanel.getFrontPanel().newImage(in);
		} catch (IOException e) {
			out.println(inPath + " is not an image that can be decoded");
			return;
		}
		int width = image.getWidth();
		int height = image.getHeight();
		out.println("size: " + width + "x" + height + ", pixel (0,0): " + hex(image.readPixel(0, 0)));

		// Half-transparent red over the top left corner, then one blue pixel at the bottom right.
		int fillWidth = Math.min(2, width);
		int fillHeight = Math.min(2, height);
		// Both sizes are capped at 2, so on a 1x5 image only (0,0) and (0,1) are filled and read.
		image.fillRectangle(0, 0, fillWidth, fillHeight, 0x80ff0000);
		for (int y = 0; y < fillHeight; y++) {
			for (int x = 0; x < fillWidth; x++) {
				out.println("filled (" + x + "," + y + "): " + hex(image.readPixel(x, y)));
			}
		}
		// On a 1x1 image this overwrites the pixel that was just blended.
		image.drawPixel(width - 1, height - 1, 0xff0000ff);
		out.println("drawn (" + (width - 1) + "," + (height - 1) + "): " + hex(image.readPixel(width - 1, height - 1)));

		String outPath = System.getProperty("out");
		try (OutputStream file = new FileOutputStream(outPath)) {
			((Bitmap) image.getRAWImage()).compress(Bitmap.CompressFormat.PNG, 100, file);
		}
		out.println("wrote " + outPath);
		// This comes only after the PNG is written, because dispose recycles the Bitmap that
		// compress reads.
		image.dispose();
	}

	private static String hex(int argb) {
		return String.format("0x%08x", argb);
	}
}
