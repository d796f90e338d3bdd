/*
 * Stand-in for the component library's lazy set (a leftover that only that library's code
 * would build): providers wait in a set until the values are made.
 */
package nemesis;

import java.util.HashSet;
import java.util.Set;

public final class LazyProviderSet {
    public Set<Object> values;
    public final Set<ValueProvider> pendingProviders = new HashSet<>();
}
