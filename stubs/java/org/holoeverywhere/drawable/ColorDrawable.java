/* Stand-in for HoloEverywhere's ColorDrawable (no registry serves the library): the platform's. */
package org.holoeverywhere.drawable;

public class ColorDrawable extends android.graphics.drawable.ColorDrawable {

	public ColorDrawable(int color) {
		super(color);
	}
}
