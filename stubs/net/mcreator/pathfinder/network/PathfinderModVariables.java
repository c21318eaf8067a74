// Stand-in for the pathfinder mod's player variables, attached to each player as a capability.
package net.mcreator.pathfinder.network;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;

public class PathfinderModVariables {
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = new Capability<>();

    public static class PlayerVariables {
        public boolean AutopathingEnabled;
        public double PathType; // 999 is the expansion's custom path
        public double PathSize;
        public boolean SturdyPaths;
        public boolean synced;

        // There is no client here, so syncing only marks the values sent.
        public void syncPlayerVariables(Player player) {
            synced = true;
        }
    }
}
