/*
 * Stand-in for the Material library's end-icon click handling (its own class isn't public).
 */
package nemesis;

public interface IconClickDelegate {
    void onIconClick();
}
