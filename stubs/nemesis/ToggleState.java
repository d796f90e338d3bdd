/*
 * Stand-in for a library's on/off state that a block can hold off (library not identified).
 */
package nemesis;

public final class ToggleState {
    public boolean active;
    public boolean blocked;
}
