package excel.ui;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes board screenshots to the game's folder for GameBoardView.saveScreenshot.
 */
final class ScreenshotUtil {
    /** Path of the last screenshot written, shown to the player or handed to the share intent. */
    static String path = "";

    private ScreenshotUtil() {
    }

    /**
     * Saves the bitmap as a PNG in the app's own screenshot folder on the external storage (which
     * needs no permission), named by the current time, and records its path. The file is written
     * the same way whether the caller then shows the path (forShow true) or shares the image.
     * Returns false when the folder or file cannot be written.
     */
    static boolean save(ExcelSGS game, Bitmap bitmap, boolean forShow) {
        File dir = game.getExternalFilesDir("screenshot");
        if (dir == null) {
            return false;
        }
        File file = new File(dir, "sgs" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        path = file.getPath();
        return true;
    }
}
