/*
 * Stand-in for a header list builder's map: each header name with its values.
 */
package nemesis;

import java.util.Collection;
import java.util.LinkedHashMap;

public final class HeaderMap extends LinkedHashMap<String, Collection<String>> {
}
