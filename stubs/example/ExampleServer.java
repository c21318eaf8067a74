// Example host: stands in for Forge and the game. It builds a small world with one player, hands the
// mod's own handlers a command or a player tick as Forge would, and prints what changed.
package example;

import com.elravo.pathfinderinventory.PathfinderInventoryMod;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.nano.pasaros.path.CustomPathManager;
import java.nio.file.Path;
import java.util.Arrays;
import net.mcreator.pathfinder.network.PathfinderModVariables;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModList;

public class ExampleServer {
    public final ServerLevel level;
    public final Player player;
    public final PathfinderModVariables.PlayerVariables vars = new PathfinderModVariables.PlayerVariables();

    // A stone floor two blocks deep with its top at y=63, air above, and one player at (0.5, 64, 0.5)
    // holding the stacks "id=count,id=count", with the pathfinder mod loaded and autopathing on.
    public ExampleServer(Path dataPack, String stacks) {
        new PathfinderInventoryMod(); // Forge constructs the mod
        ModList.get().loaded.clear();
        ModList.get().loaded.add("pathfinder");
        CustomPathManager.getBlocks().clear();
        level = new ServerLevel(new MinecraftServer(new ResourceManager(dataPack)), new RandomSource(1));
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.m_7731_(new BlockPos(x, 62, z), Blocks.f_50069_.m_49966_(), 3);
                level.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        level.sets.clear();
        player = new Player(level, new Vec3(0.5, 64, 0.5));
        level.players.add(player);
        for (String stack : stacks.split(",")) {
            String[] idCount = stack.split("=");
            player.m_150109_().add(new ItemStack(block(idCount[0]).m_5456_(), Integer.parseInt(idCount[1])));
        }
        vars.AutopathingEnabled = true;
        player.attach(PathfinderModVariables.PLAYER_VARIABLES_CAPABILITY, vars);
    }

    public static Block block(String id) {
        return BuiltInRegistries.f_256975_.m_7745_(ResourceLocation.m_135820_(id));
    }

    // true when the mod took the command (cancelled it)
    public boolean command(String text) {
        CommandSourceStack source = new CommandSourceStack(level, player.m_20182_());
        CommandEvent event = new CommandEvent(new ParseResults<>(new CommandContextBuilder<>(source), new StringReader(text)));
        PathfinderInventoryMod.Events.onCommand(event);
        return event.isCanceled();
    }

    // loads the expansion with these custom blocks and sets the player to autopath with them
    public void useCustomPath(int pathSize, boolean sturdyPaths, String blockIds) {
        ModList.get().loaded.add("pasaros");
        for (String id : blockIds.split(",")) CustomPathManager.getBlocks().add(block(id));
        vars.PathType = 999;
        vars.PathSize = pathSize;
        vars.SturdyPaths = sturdyPaths;
    }

    public void tick(TickEvent.Phase phase) {
        PathfinderInventoryMod.CustomPathEvents.onPlayerTick(new TickEvent.PlayerTickEvent(phase, player));
    }

    public void report() {
        for (BlockPos pos : level.sets) {
            System.out.println("set " + level.m_8055_(pos).m_60734_().id + " at " + pos);
        }
        StringBuilder inventory = new StringBuilder("inventory left:");
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41613_() > 0) inventory.append(' ').append(stack.item.id).append('=').append(stack.m_41613_());
        }
        System.out.println(inventory);
        for (String message : player.messages) System.out.println("message: " + message);
        System.out.println("AutopathingEnabled: " + vars.AutopathingEnabled);
    }

    // <data pack folder> <id=count,...> place feature pathfinder:<id>
    // <data pack folder> <id=count,...> autopath <PathSize> <SturdyPaths> <block id,block id,...>
    public static void main(String[] args) {
        ExampleServer server = new ExampleServer(Path.of(args[0]), args[1]);
        if (args[2].equals("autopath")) {
            server.useCustomPath(Integer.parseInt(args[3]), Boolean.parseBoolean(args[4]), args[5]);
            server.tick(TickEvent.Phase.END);
        } else {
            String text = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
            System.out.println((server.command(text) ? "taken by the mod: " : "passed through: ") + text);
        }
        server.report();
    }
}
