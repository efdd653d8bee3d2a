/*
 * One-method iterator contract implemented by this package's sequence classes.
 */
package sequence;

import java.util.Iterator;

public interface Sequence {
    Iterator iterator();
}
