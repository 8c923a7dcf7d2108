package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/** A template region. */
public class rt {

	/** Its corners as proportions of the template box. */
	public List<PointF> a = new ArrayList<PointF>();

	/** The same corners as proportions, in drawing order. */
	public List<PointF> b = new ArrayList<PointF>();
}
