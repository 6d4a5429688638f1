// Stand-in for the game's CommandBuildContext: handed to command builders; nothing to offer here.
package net.minecraft.commands;

public class CommandBuildContext {
}
