// Stand-in for Minecraft's ServerLevel: block storage, the players in it, its server and random.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    // random
    public final RandomSource f_46441_;
    public final List<Player> players = new ArrayList<>();
    // each position set, in order, so a host can report what changed
    public final List<BlockPos> sets = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, RandomSource random) {
        this.server = server;
        this.f_46441_ = random;
    }

    @Override
    public boolean m_5776_() {
        return false;
    }

    // getBlockState: air where nothing was put
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    // setBlock
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        sets.add(pos);
        return true;
    }

    // getEntitiesOfClass: the players standing inside the box
    public <T> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> out = new ArrayList<>();
        for (Player p : players) {
            if (type.isInstance(p) && box.contains(p.m_20182_())) out.add(type.cast(p));
        }
        return out;
    }

    // getServer
    public MinecraftServer m_7654_() {
        return server;
    }
}
