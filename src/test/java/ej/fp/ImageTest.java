/*
 * Draws into small images made by FrontPanel and reads pixels back, to pin down coordinates,
 * rectangle edges, alpha blending, alpha cropping, bulk pixel order and release of the underlying
 * Bitmap. The helper gives each test a fresh 4x3 image, so no state is shared.
 */
package ej.fp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests what an {@link Image} made by {@link FrontPanel} draws and hands on.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageTest {

	private static Image newImage(int fill) {
		return FrontPanel.getFrontPanel().newImage(4, 3, fill, true);
	}

	@Test
	public void drawsAPixelThatReadsBack() {
		Image image = newImage(0xffffffff);
		image.drawPixel(1, 1, 0xff123456);
		assertEquals(0xff123456, image.readPixel(1, 1));
		assertEquals(0xffffffff, image.readPixel(0, 1));
		assertEquals(0xffffffff, image.readPixel(1, 2));
	}

	@Test
	public void fillsARectangleWithExclusiveEdgesAndBlends() {
		Image image = newImage(0xffffffff);
		// The arguments are width and height, not a second corner: x 1..2 and y 0..1 are painted,
		// while columns 0 and 3 and row 2 stay white.
		image.fillRectangle(1, 0, 2, 2, 0xff0000ff);
		assertEquals(0xff0000ff, image.readPixel(1, 0));
		assertEquals(0xff0000ff, image.readPixel(2, 1));
		assertEquals(0xffffffff, image.readPixel(0, 0));
		assertEquals(0xffffffff, image.readPixel(3, 0));
		assertEquals(0xffffffff, image.readPixel(1, 2));

		// Half-transparent black is blended over white, not stored: alpha stays 0xff and red lands
		// near 0x80, and the range allows for rounding.
		image.fillRectangle(0, 2, 1, 1, 0x80000000);
		int blended = image.readPixel(0, 2);
		assertEquals(0xff, blended >>> 24);
		int red = (blended >> 16) & 0xff;
		assertTrue("half black over white: " + Integer.toHexString(blended), red >= 0x7e && red <= 0x81);
	}

	@Test
	public void cropsTheAlphaOfAnotherImageOfTheSameSize() {
		Image image = newImage(0xffff0000);
		image.crop(null);
		assertEquals(0xffff0000, image.readPixel(0, 0));

		Image mask = newImage(0x80000000);
		mask.drawPixel(3, 2, 0xff000000);
		// Only the mask's alpha is applied: its 0x80 fill turns opaque red into 0x80ff0000, and
		// its 0xff corner keeps (3,2) opaque. The mask's black colour is ignored.
		image.crop(mask);
		assertEquals(0x80ff0000, image.readPixel(0, 0));
		assertEquals(0xffff0000, image.readPixel(3, 2));

		try {
			// A 2x2 mask does not match the 4x3 image, so crop must throw.
			image.crop(FrontPanel.getFrontPanel().newImage(2, 2, 0, true));
			fail("IllegalArgumentException expected");
		} catch (IllegalArgumentException e) {
			// expected
		}
	}

	@Test
	public void setsAllPixelsRowByRow() {
		Image image = FrontPanel.getFrontPanel().newImage(3, 2, 0, true);
		// Six values fill the 3x2 image row by row, so index 3 lands at (0,1), not (1,0).
		image.setPixels(new int[] { 0xff000001, 0xff000002, 0xff000003, 0xff000004, 0xff000005, 0xff000006 });
		assertEquals(0xff000001, image.readPixel(0, 0));
		assertEquals(0xff000003, image.readPixel(2, 0));
		assertEquals(0xff000004, image.readPixel(0, 1));
		assertEquals(0xff000006, image.readPixel(2, 1));
	}

	@Test
	public void handsOverTheBitmapAndRecyclesItOnDispose() {
		Image image = newImage(0xff00ff00);
		Bitmap raw = (Bitmap) image.getRAWImage();
		assertEquals(0xff00ff00, raw.getPixel(3, 2));
		// dispose recycles the very Bitmap that getRAWImage returned.
		image.dispose();
		assertTrue(raw.isRecycled());
	}
}
