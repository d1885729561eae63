// Stand-in for Forge 47: ToolAction.
package net.minecraftforge.common;

public class ToolAction {
    private final String name;

    public ToolAction(String name) {
        this.name = name;
    }

    @Override public String toString() { return name; }
}
