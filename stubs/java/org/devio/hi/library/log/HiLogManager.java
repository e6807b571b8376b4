// Stands in for devio HiLibrary's HiLogManager (org.devio.hi.library.log): holds the log settings and printers
package org.devio.hi.library.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HiLogManager {
    private static HiLogManager instance;

    private final HiLogConfig config;
    private final List<HiLogPrinter> printers;

    private HiLogManager(HiLogConfig config, HiLogPrinter[] printers) {
        this.config = config;
        this.printers = new ArrayList<>(Arrays.asList(printers));
    }

    public static void init(HiLogConfig config, HiLogPrinter... printers) {
        instance = new HiLogManager(config, printers);
    }
}
