// Stands in for devio HiLibrary's HiFilePrinter (org.devio.hi.library.log): HiLog output to files in a folder
package org.devio.hi.library.log;

import java.io.File;

public class HiFilePrinter implements HiLogPrinter {
    private final File logDir;

    private HiFilePrinter(File logDir) {
        this.logDir = logDir;
    }

    /** A printer writing under logPath, which is created if missing. */
    public static HiFilePrinter getInstance(String logPath, long retentionTime) {
        File dir = new File(logPath);
        if (!dir.exists()) dir.mkdirs();
        return new HiFilePrinter(dir);
    }
}
