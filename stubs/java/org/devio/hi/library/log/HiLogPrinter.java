// Stands in for devio HiLibrary's log printer type (org.devio.hi.library.log): where HiLog output goes
package org.devio.hi.library.log;

public interface HiLogPrinter {
}
