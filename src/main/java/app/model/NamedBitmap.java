/*
 * Pairs an Android Bitmap with a name so both can be passed around as one object.
 */
package app.model;

import android.graphics.Bitmap;

public class NamedBitmap {
	private final Bitmap image;
	private final String name;
	
	public NamedBitmap(String name, Bitmap image) {
		this.name= name;
		this.image = image;		
	}

	public Bitmap getImage() {
		return image;
	}

	public String getName() {
		return name;
	}	
}
