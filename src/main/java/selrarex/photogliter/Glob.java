package selrarex.photogliter;

import android.net.Uri;

/**
 * Values shared between the edit and share screens.
 */
public class Glob {
    /**
     * Folder on external storage that EditActivity saves into.
     */
    public static String Edit_Folder_name = "PhotoEditor";
    /**
     * Path of the last saved image.
     */
    public static String _url;
    /**
     * Content Uri the media scanner gave the last saved image, or null until it answers.
     */
    public static Uri scannedUri;
}
