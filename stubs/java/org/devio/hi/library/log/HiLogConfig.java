// Stands in for devio HiLibrary's HiLogConfig (org.devio.hi.library.log): logging settings, subclassed to override
package org.devio.hi.library.log;

public abstract class HiLogConfig {
}
