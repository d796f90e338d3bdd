/*
 * Immutable value object for one settings row. The row listeners read getKey() to know which
 * engine setting to read and write.
 */
package nemesis;

// one row of the game settings panel: its kind (1 switch, 2/9 slider, 3-8 option list, 99 button),
// the engine setting it shows and its title
public final class SettingItem {
    public final int type;
    /**
     * The engine's settings index, passed to getSettingsInt and setSettingsInt.
     */
    public final int key;
    public final String title;

    public SettingItem(int type, int key, String title) {
        this.type = type;
        this.key = key;
        this.title = title;
    }

    public final int getType() {
        return this.type;
    }

    public final int getKey() {
        return this.key;
    }

    public final String getTitle() {
        return this.title;
    }
}
