/*
 * Filters files by path for a data export. Directories always pass. A regular file passes only
 * when its absolute path contains "shared_prefs" or "databases".
 */
package app.backup;

import com.dradatro.android.common.ui.activities.ExpertModeProviderActivity;
import com.dradatro.android.util.snapshot.DataExporter;

import java.io.File;
import java.io.FileFilter;

public final class BackupFileFilter implements FileFilter {
    public final int variant;

    public BackupFileFilter(int variant) {
        this.variant = variant;
    }

    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        boolean z = false;
        // Variants 0 and 1 apply the same test, and any other variant accepts every file. The test
        // is a substring match, so /data/app/databases/main.db and /data/my_databases_old/a.txt
        // both pass, while /data/app/files/a.txt does not.
        switch (this.variant) {
            case 0:
                Boolean bool = ExpertModeProviderActivity.expertModeEnabled;
                if (file.isDirectory()) {
                    return true;
                }
                if (file.getAbsolutePath().contains("shared_prefs") || file.getAbsolutePath().contains("databases")) {
                    z = true;
                }
                return z;
            case 1:
                int i2 = DataExporter.exportMode;
                if (file.isDirectory()) {
                    return true;
                }
                if (file.getAbsolutePath().contains("shared_prefs") || file.getAbsolutePath().contains("databases")) {
                    z = true;
                }
                return z;
            default:
                return true;
        }
    }
}
