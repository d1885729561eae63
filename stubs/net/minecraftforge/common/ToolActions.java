// Stand-in for Forge 47: ToolActions.
package net.minecraftforge.common;

public class ToolActions {
    public static final ToolAction PICKAXE_DIG = new ToolAction("pickaxe_dig");
}
