package ej.fp;

/**
 * A basic Image interface
 */
public interface Image {

	int getWidth();

	int getHeight();

	/**
	 * Colors here are packed 0xAARRGGBB ints with alpha in the top byte; readPixel returns the
	 * same layout drawPixel takes.
	 */
	int readPixel(int x, int y);

	void drawPixel(int x, int y, int argb);

	/**
	 * Covers width by height pixels starting at (x, y).
	 */
	void fillRectangle(int x, int y, int width, int height, int argb);

	/**
	 * Copy this image alpha component from another image.
	 *
	 * @param image the image from which the alpha component will be copied.
	 * @throws IllegalArgumentException if the provided image dimensions are not the same as this dimensions.
	 * @note the given image can be null, in that case the method will have no effect.
	 */
	void crop(Image image) throws IllegalArgumentException;

	/**
	 * Fills the whole image according to a provided pixels array.
	 *
	 * @param rgb the ARGB pixels.
	 */
	void setPixels(int[] rgb);

	/**
	 * Releases OS resources associated with an image. The image is not
	 * usable any more afterwards.
	 */
	void dispose();

	/**
	 * Returns the raw image object.
	 * This might be useful for stubbers to access and update the internal data structure of the real RAW image object.
	 *
	 * @return The RAW object as an opaque object.
	 * @see #setPixels(int[])
	 */
	Object getRAWImage();

}
