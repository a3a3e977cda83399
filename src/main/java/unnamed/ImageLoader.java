/*
 * Wraps one lcdui Image made from a resource path; a path that cannot be read throws IOException.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ImageLoader {
	public Image image;

	public static ImageLoader load(String path) throws IOException {
		ImageLoader loader = new ImageLoader();
		loader.image = Image.createImage(path);
		return loader;
	}
}
