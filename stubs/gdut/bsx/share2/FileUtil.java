// Stand-in for Share2's FileUtil (gdut.bsx.share2), which is not served here: turns a file into a
// content Uri through androidx FileProvider with the authority "<package name>.fileprovider".
package gdut.bsx.share2;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtil {

    private FileUtil() {
    }

    /** contentType is accepted for the caller's signature; the Uri does not depend on it. */
    public static Uri getFileUri(Context context, String contentType, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
