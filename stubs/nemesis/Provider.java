/*
 * Stand-in for a dependency-injection provider: get() gives its value. It is the real
 * javax.inject Provider.
 */
package nemesis;

public interface Provider extends javax.inject.Provider<Object> {
}
