/*
 * Declaration order fixes ordinal(): PRIMARY is 0 and SECONDARY is 1.
 */
package nemesis;

// the two HUD layouts of the HUD editor (engine mode index 0 and 1)
public enum HudLayoutMode {
    PRIMARY,
    SECONDARY
}
