/*
 * Stateless class with no members, so its instances carry no data.
 */
package nemesis;

public final class EmptyHolder {
}
