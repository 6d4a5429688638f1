// Stand-in for the game's spawn group enum under its other name: the monster group and its capacity.
package net.minecraft;

public enum class_1311 {
    field_6302(70);

    private final int capacity;

    class_1311(int capacity) {
        this.capacity = capacity;
    }

    public int getCapacity() {
        return capacity;
    }
}
