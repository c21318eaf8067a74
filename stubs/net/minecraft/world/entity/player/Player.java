// Stand-in for Minecraft's Player: a position in a level, an inventory, the messages shown and Forge's capabilities.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class Player {
    public final List<String> messages = new ArrayList<>();
    private final Inventory inventory = new Inventory();
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();
    private final Level level;
    private final Vec3 position;

    public Player(Level level, Vec3 position) {
        this.level = level;
        this.position = position;
    }

    public <T> void attach(Capability<T> capability, T data) {
        capabilities.put(capability, data);
    }

    // getInventory
    public Inventory m_150109_() {
        return inventory;
    }

    // displayClientMessage: kept for the host to show
    public void m_5661_(Component message, boolean actionBar) {
        // The actionBar flag is ignored here, and every message is kept. In Minecraft the flag
        // chooses between the action bar and chat.
        messages.add(message.text());
    }

    // blockPosition
    public BlockPos m_20183_() {
        return BlockPos.m_274446_(position);
    }

    // position
    public Vec3 m_20182_() {
        return position;
    }

    // level
    public Level m_9236_() {
        return level;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        return getCapability(capability);
    }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        return new LazyOptional<>((T) capabilities.get(capability));
    }
}
