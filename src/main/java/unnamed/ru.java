package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A collage template. */
public class ru {

	/** Its regions. */
	public List<rt> a = new ArrayList<rt>();

	/** Its width / height. */
	public float c;
}
