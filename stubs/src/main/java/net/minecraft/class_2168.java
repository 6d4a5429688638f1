// Stand-in for the game's command source under its other name; CommandSourceStack extends it.
package net.minecraft;

public class class_2168 {
    private final int permissionLevel;

    protected class_2168(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    /**
     * The source's permission level is at least the given one.
     */
    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }
}
