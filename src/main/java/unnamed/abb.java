/*
 * Holds the settings that TRoundImageViewLayout.configByInfo reads: the outlines b, the photos d,
 * the radius e and the gaps f and g. Only the outlines, photos and radius come from the
 * constructor. Both gaps stay 0 until a and c set them, so call those before the settings reach
 * the view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/** A collage's settings. */
public class abb {

	/** The regions' corners as proportions of the collage, in drawing order. */
	public List<List<PointF>> b;

	/** The photos, photo i for region i. */
	public ArrayList<Bitmap> d;

	/** The corner radius, the gap between neighbouring regions and the gap at the outer edge, in pixels. */
	public int e, f, g;

	/**
	 * regions holds the same corners in the view's pixels at the size it was laid out for; they are
	 * drawn from the proportions at whatever size the view has. The int and the two booleans carry
	 * nothing that a caller needs.
	 */
	public abb(List<List<Point>> regions, List<List<PointF>> outlines, ArrayList<Bitmap> photos, int i, boolean b1, boolean b2, int radius) {
		b = outlines;
		d = photos;
		e = radius;
	}

	/** Sets the gap between neighbouring regions. */
	public void a(int gap) {
		f = gap;
	}

	/** Sets the gap at the collage's outer edge. */
	public void c(int gap) {
		g = gap;
	}
}
