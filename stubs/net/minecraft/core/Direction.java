// Stand-in for Minecraft's Direction: the two directions the mod names.
package net.minecraft.core;

public enum Direction {
    UP, NORTH
}
