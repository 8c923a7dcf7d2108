/*
 * Writes bitmaps as JPEG at quality 95 through c, which returns null for a null bitmap, a failed
 * compress or an IOException. Saved photos go to an app-named folder under public Pictures, each
 * file named by the millisecond. Shares always overwrite share.jpg in the external cache.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.analog.palette.vintage.R;
import com.brinedor.starcamera.application.InstaCameraApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Photo and video files. */
public class qd {

	/** Writes bmp as a JPEG, named after the current time, into the app's folder under the public Pictures. */
	public static File a(Bitmap bmp) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				InstaCameraApplication.a.getString(R.string.app_name));
		// When a plain file already holds the folder's name, no folder is made; opening the output
		// then throws, and a returns null.
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		return c(bmp, file);
	}

	/** Hands path to the media scanner, so the gallery adds a new photo or drops a deleted video. */
	public static void a(String path, Context context) {
		// Null MIME types make the scanner infer the type from the file extension.
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}

	/** Writes bmp as a JPEG to the one temp file used for sharing; null when it can't be written. */
	public static File b(Bitmap bmp) {
		return c(bmp, new File(InstaCameraApplication.a.getExternalCacheDir(), "share.jpg"));
	}

	/** Writes bmp as a JPEG to file; null when there is no bitmap or it can't be written. */
	private static File c(Bitmap bmp, File file) {
		if (bmp == null) {
			return null;
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			return bmp.compress(Bitmap.CompressFormat.JPEG, 95, out) ? file : null;
		} catch (IOException e) {
			return null;
		}
	}
}
