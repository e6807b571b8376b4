// Stands in for devio HiLibrary's HiConsolePrinter (org.devio.hi.library.log): HiLog output to the console
package org.devio.hi.library.log;

public class HiConsolePrinter implements HiLogPrinter {
}
