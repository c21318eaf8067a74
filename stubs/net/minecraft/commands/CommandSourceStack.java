// Stand-in for Minecraft's CommandSourceStack: the level and position a command runs at.
package net.minecraft.commands;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerLevel level;
    private final Vec3 position;

    public CommandSourceStack(ServerLevel level, Vec3 position) {
        this.level = level;
        this.position = position;
    }

    // getLevel
    public ServerLevel m_81372_() {
        return level;
    }

    // getPosition
    public Vec3 m_81371_() {
        return position;
    }
}
