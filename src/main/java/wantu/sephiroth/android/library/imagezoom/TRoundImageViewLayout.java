/*
 * Draws a collage from an abb. configByInfo copies the abb's radius and gaps into fields, so
 * changeViewEdge and changeViewCorner later override them without touching the abb; each of these
 * calls requests a redraw. onDraw paints white, then turns each region's proportional corners into
 * a pixel outline at the view's current size. It fills that outline with the region's photo,
 * scaled to cover the outline's bounds.
 */
package wantu.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

import unnamed.abb;

/**
 * Shows a collage: photo i fills region i, clipped to the region's outline, inset by the gaps and
 * rounded at the corners; the gaps show the white background.
 */
public class TRoundImageViewLayout extends FrameLayout {

	private abb mInfo;
	private int mInnerGap;
	private int mOuterGap;
	private int mRadius;

	public TRoundImageViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ViewGroups skip onDraw by default; without this line the collage would never be painted.
		setWillNotDraw(false);
	}

	public void configByInfo(abb info) {
		mInfo = info;
		mRadius = info.e;
		mInnerGap = info.f;
		mOuterGap = info.g;
		invalidate();
	}

	/** Both gaps become px. */
	public void changeViewEdge(int px) {
		mInnerGap = px;
		mOuterGap = px;
		invalidate();
	}

	/** Every region's corners are rounded with radius px. */
	public void changeViewCorner(int px) {
		mRadius = px;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		if (mInfo == null) {
			return;
		}
		for (int i = 0; i < mInfo.b.size() && i < mInfo.d.size(); i++) {
			Bitmap bmp = mInfo.d.get(i);
			Path path = outline(mInfo.b.get(i), getWidth(), getHeight());
			RectF bounds = new RectF();
			path.computeBounds(bounds, true);
			// Scaled to cover the region's bounds, centred.
			float scale = Math.max(bounds.width() / bmp.getWidth(), bounds.height() / bmp.getHeight());
			// Example: bounds of 106.5 by 290 and a 40 by 60 photo give scale max(2.66, 4.83) =
			// 4.83. The photo becomes 193 by 290, and about 43 px is cut off each side.
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			matrix.postTranslate(bounds.centerX() - bmp.getWidth() * scale / 2, bounds.centerY() - bmp.getHeight() * scale / 2);
			BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			shader.setLocalMatrix(matrix);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			paint.setShader(shader);
			canvas.drawPath(path, paint);
		}
	}

	/**
	 * The region's outline in pixels: each edge moved inward by half the inner gap, or by the outer
	 * gap where it lies on the collage's edge, then each corner rounded.
	 */
	private Path outline(List<PointF> corners, float w, float h) {
		int n = corners.size();
		// Shoelace sum, twice the signed area; its sign gives the corners' winding. The strip
		// (0,0), (0.5,0), (0.5,1), (0,1) sums to 1.
		float area = 0;
		for (int i = 0; i < n; i++) {
			PointF p = corners.get(i), q = corners.get((i + 1) % n);
			area += p.x * q.y - q.x * p.y;
		}
		// Inward is to the left of each edge for one winding, to the right for the other.
		float side = Math.signum(area);
		// Each moved edge as a point on it and its unit direction.
		float[][] edges = new float[n][];
		for (int i = 0; i < n; i++) {
			PointF p = corners.get(i), q = corners.get((i + 1) % n);
			// A side lying along x or y = 0 or 1 gets the full outer gap. A shared side gets half
			// the inner gap from each of its two regions, so one whole gap separates them.
			float d = onEdge(p.x, q.x) || onEdge(p.y, q.y) ? mOuterGap : mInnerGap / 2f;
			float dx = (q.x - p.x) * w, dy = (q.y - p.y) * h, len = (float) Math.hypot(dx, dy);
			dx /= len;
			dy /= len;
			// The edge's start is moved d along the normal (-dy, dx) times side. For a strip's top
			// edge with an outer gap of 3, that gives (0, 3).
			edges[i] = new float[] { p.x * w - dy * side * d, p.y * h + dx * side * d, dx, dy };
		}
		// Each corner where the moved edges before and after it meet.
		PointF[] inset = new PointF[n];
		for (int i = 0; i < n; i++) {
			float[] a = edges[(i + n - 1) % n], b = edges[i];
			float cross = a[2] * b[3] - a[3] * b[2];
			if (cross == 0) {
				// The edges run on in one line: the corner is where the later one starts.
				inset[i] = new PointF(b[0], b[1]);
				continue;
			}
			// t is how far along a the two lines meet. For the strip's first corner, a is the left
			// edge from (3, 296) heading (0, -1) and b is the top edge from (0, 3) heading (1, 0).
			// That gives cross = 1 and t = 293, so the corner is (3, 3).
			float t = ((b[0] - a[0]) * b[3] - (b[1] - a[1]) * b[2]) / cross;
			inset[i] = new PointF(a[0] + t * a[2], a[1] + t * a[3]);
		}
		Path path = new Path();
		for (int i = 0; i < n; i++) {
			PointF c = inset[i], before = inset[(i + n - 1) % n], after = inset[(i + 1) % n];
			// Capped at half the shorter neighbouring side, so the curves at the two ends of one
			// side never cross.
			float r = Math.min(mRadius, Math.min(distance(c, before), distance(c, after)) / 2);
			PointF from = toward(c, before, r), to = toward(c, after, r);
			if (i == 0) {
				path.moveTo(from.x, from.y);
			} else {
				path.lineTo(from.x, from.y);
			}
			path.quadTo(c.x, c.y, to.x, to.y);
		}
		path.close();
		return path;
	}

	/** Whether an edge from a to b, both proportions on one axis, lies on the collage's edge. */
	private static boolean onEdge(float a, float b) {
		return a < .001f && b < .001f || a > .999f && b > .999f;
	}

	private static float distance(PointF a, PointF b) {
		return (float) Math.hypot(b.x - a.x, b.y - a.y);
	}

	/** The point r pixels from c towards p. */
	private static PointF toward(PointF c, PointF p, float r) {
		float k = r / distance(c, p);
		return new PointF(c.x + (p.x - c.x) * k, c.y + (p.y - c.y) * k);
	}
}
