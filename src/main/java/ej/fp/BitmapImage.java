package ej.fp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

/**
 * A basic Bitmap implementation
 */
class BitmapImage implements Image {

	/** Wrapped android Bitmap. */
	private final Bitmap bitmap;
	
	/**
	 * Creates an image of a specific {@link Image#getWidth() width}, an {@link Image#getHeight() height}, filled
	 * with a specific color.
	 * <p>
	 * If the image is non-transparent, the A component of the argb will be forced to 0xff.
	 *
	 * @param width
	 *            the created image width.
	 * @param height
	 *            the created image height.
	 * @param fill
	 *            the filling color.
	 * @param fillAlpha
	 *            a flag indicating whether the filling color has an alpha.
	 */
	BitmapImage(int width, int height, int fill, boolean fillAlpha) {
		this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		
		// Marking the bitmap opaque and forcing the top byte keep the fill from leaving
		// transparent pixels, e.g. 0x00336699 is drawn as 0xff336699.
		if(!fillAlpha) {
			this.bitmap.setHasAlpha(false);
			fill|=0xff_00_00_00;
		}
		
		// The new bitmap starts fully transparent, so this fill sets every pixel's initial color.
		this.fillRectangle(0, 0, width, height, fill);
	}
	
	/**
	 * Creates an image from a stream.
	 *
	 * @param stream the stream from which the image should be decoded.
	 * @throws IOException if an error occurred while trying to decode the image.
	 */
	BitmapImage(InputStream stream) throws IOException {
		// Decoded mutable, so that the image can be drawn on like any other.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inMutable = true;
		this.bitmap = BitmapFactory.decodeStream(stream, null, options);
		
		// decodeStream returns null rather than throwing when the data is not a decodable image,
		// and that case is reported as an IOException with no message.
		if(this.bitmap == null) {
			throw new IOException();
		}
	}

	@Override
	public int getWidth() {
		return this.bitmap.getWidth();
	}

	@Override
	public int getHeight() {
		return this.bitmap.getHeight();
	}

	@Override
	public int readPixel(int x, int y) {
		return this.bitmap.getPixel(x, y);
	}

	@Override
	public void drawPixel(int x, int y, int argb) {
		this.bitmap.setPixel(x, y, argb);
	}

	/**
	 * Fills a part with a specific color
	 *
	 * @param x
	 *            the X coordinate of the top left corner of the part to fill.
	 * @param y
	 *            the Y coordinate of the top left corner of the part to fill.
	 * @param width
	 *            the width of the part to fill.
	 * @param height
	 *            the height of the part to fill.
	 * @param argb
	 *            the filling color.
	 */
	@Override
	public void fillRectangle(int x, int y, int width, int height, int argb) {
		Paint p = new Paint();
		p.setColor(argb);
		p.setStyle(Paint.Style.FILL);

		Canvas c = new Canvas(this.bitmap);
		// Right and bottom edges are exclusive: x=2, width=3 fills columns 2 to 4. The paint's
		// default blending composites a translucent argb over existing pixels instead of replacing
		// them.
		c.drawRect(x, y, x + width, y + height, p);
	}

	/**
	 * Copy this image alpha component from another image.
	 *
	 * @param image the image from which the alpha component will be copied.
	 * @throws IllegalArgumentException if the provided image dimensions are not the same as this dimensions.
	 */
	@Override
	public void crop(Image image) throws IllegalArgumentException {
		if (image == null) {
			return;
		}

		// The other image's raw object must be a Bitmap, as this class returns.
		Bitmap alphaBitmap = (Bitmap) image.getRAWImage();

		int imageWidth = alphaBitmap.getWidth();
		int imageHeight = alphaBitmap.getHeight();

		if (imageWidth != this.getWidth() || imageHeight != this.getHeight()) {
			throw new IllegalArgumentException();
		}

		int arraySize = imageHeight * imageWidth;
		int[] alphaPixels = new int[arraySize];
		// Both arrays are read row by row with a stride of imageWidth, so index i is the same
		// pixel in both images.
		alphaBitmap.getPixels(alphaPixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);

		int[] pixels = new int[arraySize];
		this.bitmap.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);

		for(int i=0; i<arraySize; i++) {
			// Keeps this image's RGB and takes only the alpha byte: 0x80112233 with mask pixel
			// 0x40AABBCC gives 0x40112233.
			pixels[i] &= 0x00_FF_FF_FF;
			pixels[i] |= alphaPixels[i] &  0xFF_00_00_00;
		}

		this.bitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
	}

	/**
	 * Fills the whole image according to a provided pixels array.
	 *
	 * @param rgb
	 *            the ARGB pixels.
	 */
	@Override
	public void setPixels(int[] rgb) {
		int width = this.bitmap.getWidth();
		int height = this.bitmap.getHeight();
		// rgb is read row by row with stride width and must hold at least width times height
		// values.
		this.bitmap.setPixels(rgb, 0, width, 0, 0, width, height);
	}

	@Override
	public Object getRAWImage() {
		return this.bitmap;
	}

	/**
	 * Releases OS resources associated with an image. The image is not
	 * usable any more afterwards.
	 */
	@Override
	public void dispose() {
		this.bitmap.recycle();	
	}
}
