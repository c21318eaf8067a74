/*
 * Replaces Pathfinder's disk-feature placement and the expansion's custom path with placement paid
 * for from the player's inventory. A command listener matches "place feature pathfinder:<id>",
 * reads that feature's configured_feature JSON from the server's resources into a FeatureInfo,
 * cancels the command and fills the disk itself. A player-tick listener paves a footprint under
 * the player from the expansion's reflected block list when Pathfinder's variables select path
 * type 999. Both paths take blocks through countBlock and consumeOne and stop autopathing through
 * disableAutopathing once the player's inventory holds no usable block.
 */
package com.elravo.pathfinderinventory;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.ParseResults;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.mcreator.pathfinder.network.PathfinderModVariables;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod(PathfinderInventoryMod.MOD_ID)
public class PathfinderInventoryMod {
    public static final String MOD_ID = "pathfinderinventory";
    /**
     * Namespace a parsed feature id must have before its JSON is read; other namespaces leave the
     * command untouched.
     */
    private static final String PATHFINDER_MOD_ID = "pathfinder";
    /**
     * Checked through ModList on every player tick before any reflection is attempted.
     */
    private static final String EXPANSION_MOD_ID = "pasaros";

    // Only handle: place feature pathfinder:<id>
    private static final Pattern FEATURE = Pattern.compile("^place\\s+feature\\s+(pathfinder:[a-z0-9_./-]+)\\s*$");

    public PathfinderInventoryMod() {
    }

    /**
     * Built from the disk's "target" type by readTargetRule; canPlaceNormalTarget maps UNKNOWN to
     * false, so a feature with an unrecognised target places nothing.
     */
    private enum TargetRule {
        STURDY_FACE_UP,      // disk target minecraft:has_sturdy_face, checked facing UP
        WOULD_SURVIVE_STONE, // target minecraft:would_survive, checked with stone
        UNKNOWN
    }

    /**
     * Returns null when the expansion class or its getBlocks method is missing, or the result is
     * not a List; non-Block elements are dropped, so an empty list is possible and callers treat
     * it like null.
     */
    private static List<Block> getExpansionCustomBlocks() {
        try {
            Class<?> c = Class.forName("com.nano.pasaros.path.CustomPathManager");
            Object blocksObj = c.getMethod("getBlocks").invoke(null);
            if (!(blocksObj instanceof List<?> rawList)) return null;

            List<Block> out = new ArrayList<>();
            for (Object o : rawList) {
                if (o instanceof Block b) out.add(b);
            }

            return out;
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // Not installed / API changed — do nothing
            return null;
        }
    }

    /**
     * Weight is relative odds in chooseAvailable; readWeightedMaterials raises it to at least 1,
     * so weight totals there are positive.
     */
    private record Material(Block block, int weight) {
    }

    private record FeatureInfo(List<Material> materials, int radius, int halfHeight, TargetRule targetRule) {
    }

    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class Events {
        /**
         * Steps run in order: match text, find a player, check the namespace, read the JSON; any
         * failure returns before cancelling, so the command then runs as usual.
         */
        @SubscribeEvent
        public static void onCommand(CommandEvent event) {
            ParseResults<CommandSourceStack> parse = event.getParseResults();
            String full = parse.getReader().getString().trim();

            Matcher m = FEATURE.matcher(full);
            if (!m.matches()) return;

            CommandSourceStack src = parse.getContext().getSource();
            ServerLevel level = src.m_81372_();

            // With no player near the command position, for example a console command at some
            // position, the feature is placed normally.
            Player player = findPlayer(level, src.m_81371_());
            if (player == null) return;

            // A null result or a namespace other than "pathfinder" ends handling; the pattern
            // already requires the prefix, so the second check is a guard on the parsed value.
            ResourceLocation featureId = ResourceLocation.m_135820_(m.group(1));
            if (featureId == null || !PATHFINDER_MOD_ID.equals(featureId.m_135827_())) return;

            FeatureInfo info = readPathfinderFeature(level, featureId);
            if (info == null) return;

            // Cancelling stops the normal placement, so only inventory-paid blocks appear.
            event.setCanceled(true);
            placeFeature(level, src.m_81371_(), player, info);
        }
    }

    /**
     * Places the expansion's custom path (PathType 999) from the player's inventory; runs at highest priority.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class CustomPathEvents {

        @SubscribeEvent(priority = EventPriority.HIGHEST)
        public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
            // Only the END phase is used, so the work runs once per player tick.
            if (e.phase != TickEvent.Phase.END) return;

            Player player = e.player;
            // Client-side worlds are skipped; only a ServerLevel may change blocks and inventories
            // here.
            if (player.m_9236_().m_5776_()) return;
            if (!(player.m_9236_() instanceof ServerLevel level)) return;
            if (!ModList.get().isLoaded(EXPANSION_MOD_ID)) return;

            PathfinderModVariables.PlayerVariables vars =
                    player.getCapability(PathfinderModVariables.PLAYER_VARIABLES_CAPABILITY, Direction.NORTH).orElse(null);
            if (vars == null) return;
            if (!vars.AutopathingEnabled) return;
            if (vars.PathType != 999) return; // 999 == custom in expansion

            // The reflective lookup runs on every qualifying tick, not once at startup.
            List<Block> customBlocks = getExpansionCustomBlocks();
            if (customBlocks == null || customBlocks.isEmpty()) return; // expansion not present or no blocks

            placeExpansionCustomPath(level, player, vars, customBlocks);
        }
    }

    /**
     * Direct placement for Pathfinder disk features.
     * It "follows" the feature's target constraints and uses weighted palettes.
     */
    private static void placeFeature(ServerLevel level, Vec3 pos, Player player, FeatureInfo info) {
        BlockPos base = BlockPos.m_274446_(pos);

        int radius = info.radius;
        int halfHeight = info.halfHeight;

        // Columns lie inside a circle of the given radius: for radius 2, (1,1) passes (2 ≤ 4),
        // (2,0) passes (4 ≤ 4) and (1,2) fails (5 > 4), giving 13 columns.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx * dx + dz * dz > radius * radius) continue;

                // Each column covers 2*halfHeight+1 layers; halfHeight 0 means only the base
                // layer.
                for (int dy = -halfHeight; dy <= halfHeight; dy++) {
                    BlockPos target = base.m_7918_(dx, dy, dz);
                    BlockState existing = level.m_8055_(target);

                    if (!canPlaceNormalTarget(level, target, existing, info.targetRule)) continue;

                    // A material is drawn per position, so one disk mixes palette blocks by
                    // weight; inventory is recounted for every position.
                    Material m = chooseAvailable(info.materials, player, level.f_46441_);
                    if (m == null) continue;

                    // When no matching stack can be found to decrement, the position stays
                    // unchanged.
                    if (!consumeOne(player, m.block)) continue;

                    level.m_7731_(target, m.block.m_49966_(), 3);
                }
            }
        }

        // Pathfinder stops autopathing when materials run out
        if (!hasAnyMaterial(player, info.materials)) {
            disableAutopathing(player);
            player.m_5661_(Component.m_237113_(
                    "Pathfinder stopped: you're out of materials for this palette."), true);
        }
    }

    /**
     * STURDY_FACE_UP tests the existing block's upward face; WOULD_SURVIVE_STONE asks whether
     * stone's default state would survive at the target, whatever is there now. Neither rule
     * requires the target to be empty.
     */
    private static boolean canPlaceNormalTarget(ServerLevel level, BlockPos target, BlockState existing, TargetRule rule) {
        return switch (rule) {
            case STURDY_FACE_UP -> existing.m_60783_(level, target, Direction.UP);
            case WOULD_SURVIVE_STONE -> Blocks.f_50069_.m_49966_().m_60710_(level, target);
            case UNKNOWN -> false; // fail safely (prevents unintended placements)
        };
    }

    /**
     * Expansion custom-path placement around the block below the player.
     */
    private static void placeExpansionCustomPath(ServerLevel level, Player player, PathfinderModVariables.PlayerVariables vars, List<Block> customBlocks) {
        // PathSize is truncated to int; sizes 1 and 2 have fixed shapes in expansionFootprint,
        // every other value takes its general branch.
        int size = (int) vars.PathSize;
        boolean sturdy = vars.SturdyPaths;

        BlockPos base = player.m_20183_().m_7495_(); // block below the player

        for (int dx = -size; dx <= size; dx++) {
            for (int dz = -size; dz <= size; dz++) {
                // Columns are at the block-below height only (dy is always 0 here).
                if (!expansionFootprint(size, dx, dz)) continue;

                BlockPos target = base.m_7918_(dx, 0, dz);
                BlockState cur = level.m_8055_(target);

                // Won't override the custom blocks (sets of custom blocks)
                if (customBlocks.contains(cur.m_60734_())) continue;

                // With sturdy paths a solid block must support the target; otherwise the target itself must be solid
                if (sturdy) {
                    if (!expansionSturdyTarget(level, target)) continue;
                } else {
                    if (!cur.m_280296_()) continue;
                }

                // Build a list of custom blocks that exist in inventory
                List<Material> available = new ArrayList<>();
                // Skips null entries, Blocks.f_50016_ and blocks whose item is Items.f_41852_,
                // then keeps only those the player holds at least one of.
                for (Block b : customBlocks) {
                    if (b == null) continue;
                    if (b == Blocks.f_50016_) continue;
                    if (b.m_5456_() == Items.f_41852_) continue;

                    int have = countBlock(player, b);
                    if (have <= 0) continue;

                    available.add(new Material(b, 1)); // equal weights
                }

                // Returning here leaves the rest of the footprint unvisited; positions already
                // paved on this tick keep their blocks.
                if (available.isEmpty()) {
                    disableAutopathing(player);
                    player.m_5661_(Component.m_237113_(
                            "Pathfinder stopped: you're out of materials for the custom palette."), true);
                    return;
                }

                // Uniform pick among held blocks, since every Material here has weight 1.
                Material chosen = available.get(level.f_46441_.m_188503_(available.size()));

                if (consumeOne(player, chosen.block)) {
                    level.m_7731_(target, chosen.block.m_49966_(), 3);
                }
            }
        }
    }

    // Footprint of the expansion's custom path for the given size.
    private static boolean expansionFootprint(int size, int dx, int dz) {
        // Size 1 gives a five-cell plus, size 2 a 13-cell diamond. For size 3 and up, cells need
        // ax+az ≤ size+1 and both axes ≤ size, and the size row or column keeps only its centre
        // cell: size 3 gives ax=3 only at az=0, ax=1 or 2 with az 0..2, ax=0 with az 0..3, 29
        // cells. Size 0 reaches the general branch and keeps only (0,0).
        int ax = Math.abs(dx);
        int az = Math.abs(dz);

        if (size == 1) {
            return (ax == 1 && az == 0) || (ax == 0 && az == 1) || (ax == 0 && az == 0);
        }

        if (size == 2) {
            return ax + az <= 2;
        }

        // size >= 3
        boolean inside = ax + az <= size + 1;
        boolean withinX = ax < size + 1;
        boolean withinZ = az < size + 1;

        boolean notSideXCorner = !(ax == size && az >= 1);
        boolean notSideZCorner = !(az == size && ax >= 1);

        return inside && withinX && withinZ && notSideXCorner && notSideZCorner;
    }

    // Solid block below the target, or next to the block below it
    private static boolean expansionSturdyTarget(ServerLevel level, BlockPos target) {
        // The check on the block directly below short-circuits, so the four neighbours of that
        // block are only read when it is not solid.
        if (level.m_8055_(target.m_7495_()).m_280296_()) return true;

        return level.m_8055_(target.m_7495_().m_122012_()).m_280296_()
                || level.m_8055_(target.m_7495_().m_122019_()).m_280296_()
                || level.m_8055_(target.m_7495_().m_122029_()).m_280296_()
                || level.m_8055_(target.m_7495_().m_122024_()).m_280296_();
    }

    /**
     * Reads a Pathfinder *configured_feature* JSON and extracts:
     * - radius / half_height (disk fields are at top level of "config")
     * - target condition type (minecraft:has_sturdy_face / minecraft:would_survive)
     * - weighted block palette (fallback); entries without a block "Name" are skipped.
     */
    private static FeatureInfo readPathfinderFeature(ServerLevel level, ResourceLocation featureId) {
        // "pathfinder:abc" becomes the resource "pathfinder:worldgen/configured_feature/abc.json".
        String path = "worldgen/configured_feature/" + featureId.m_135815_() + ".json";
        ResourceLocation fileLoc = ResourceLocation.fromNamespaceAndPath(featureId.m_135827_(), path);

        try {
            Optional<Resource> maybeRes = level.m_7654_()
                    .m_177941_()
                    .m_213713_(fileLoc);

            if (maybeRes.isEmpty()) return null;

            try (Reader r = maybeRes.get().m_215508_()) {
                JsonObject root = JsonParser.parseReader(r).getAsJsonObject();

                // A missing "type", a non-object "config" or a missing "radius" throws, and the
                // catch below turns any such shape mismatch into null.
                String type = root.get("type").getAsString();
                if (!"minecraft:disk".equals(type)) return null; // this mod cares about disk-based Pathfinder blocks

                JsonObject config = root.getAsJsonObject("config");
                int radius = config.get("radius").getAsInt();

                // half_height is optional and defaults to 0, a single layer.
                int halfHeight = config.has("half_height") ? config.get("half_height").getAsInt() : 0;

                TargetRule targetRule = readTargetRule(config.getAsJsonObject("target"));

                List<Material> materials = readWeightedMaterials(config);
                // Without usable palette entries there is nothing to consume, so null lets the
                // normal command run.
                if (materials.isEmpty()) return null;

                return new FeatureInfo(materials, radius, halfHeight, targetRule);
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * A null target object, one without "type", or an unrecognised type all give UNKNOWN.
     */
    private static TargetRule readTargetRule(JsonObject target) {
        if (target == null || !target.has("type")) return TargetRule.UNKNOWN;

        String t = target.get("type").getAsString();
        return switch (t) {
            case "minecraft:has_sturdy_face" -> TargetRule.STURDY_FACE_UP;
            case "minecraft:would_survive" -> TargetRule.WOULD_SURVIVE_STONE;
            default -> TargetRule.UNKNOWN;
        };
    }

    /**
     * Reads only state_provider.fallback when it is a weighted_state_provider; any other layout
     * returns an empty list. A missing "weight" counts as 1 and 0 or negative weights are raised
     * to 1. Names that look up to Blocks.f_50016_ are skipped, and duplicates stay as separate
     * entries, adding their weights.
     */
    private static List<Material> readWeightedMaterials(JsonObject config) {
        List<Material> out = new ArrayList<>();

        JsonObject sp = config.getAsJsonObject("state_provider");
        if (sp == null) return out;

        JsonObject fallback = sp.getAsJsonObject("fallback");
        if (fallback == null) return out;

        // A fallback without "type" throws, which readPathfinderFeature's catch handles.
        String fallbackType = fallback.get("type").getAsString();
        if (!"minecraft:weighted_state_provider".equals(fallbackType)) return out;

        JsonArray entries = fallback.getAsJsonArray("entries");
        if (entries == null) return out;

        for (JsonElement el : entries) {
            JsonObject e = el.getAsJsonObject();

            int weight = e.has("weight") ? e.get("weight").getAsInt() : 1;

            JsonObject data = e.getAsJsonObject("data");
            if (data == null || !data.has("Name")) continue; // entries without a Name are skipped

            String blockName = data.get("Name").getAsString();
            ResourceLocation blockId = ResourceLocation.m_135820_(blockName);
            if (blockId == null) continue;

            Block b = BuiltInRegistries.f_256975_.m_7745_(blockId);
            if (b == Blocks.f_50016_) continue;

            out.add(new Material(b, Math.max(1, weight)));
        }

        return out;
    }

    /**
     * Returns the player closest to the command position among those found around it, or null if
     * none; ties keep the first found.
     */
    private static Player findPlayer(ServerLevel level, Vec3 pos) {
        List<Player> players = level.m_45976_(Player.class, new AABB(pos, pos).m_82400_(2.0));
        Player best = null;
        double bestDist = Double.MAX_VALUE;

        for (Player p : players) {
            double d = p.m_20182_().m_82557_(pos);
            if (d < bestDist) {
                bestDist = d;
                best = p;
            }
        }
        return best;
    }

    /**
     * True as soon as any palette block has a positive count in the inventory.
     */
    private static boolean hasAnyMaterial(Player player, List<Material> materials) {
        for (Material m : materials) {
            if (countBlock(player, m.block) > 0) return true;
        }
        return false;
    }

    /**
     * Clears the flag and syncs the variables to the player; if the capability is absent nothing
     * happens.
     */
    private static void disableAutopathing(Player player) {
        player.getCapability(PathfinderModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(vars -> {
            vars.AutopathingEnabled = false;
            vars.syncPlayerVariables(player);
        });
    }

    /**
     * Only held materials compete. With weights 3 and 1 both held, total is 4; rolls 0..2 leave a
     * negative remainder on the first entry, roll 3 leaves 0 there and -1 on the second, giving
     * 3:1 odds.
     */
    private static Material chooseAvailable(List<Material> materials, Player player, RandomSource random) {
        List<Material> alive = new ArrayList<>();
        int totalWeight = 0;

        for (Material m : materials) {
            int count = countBlock(player, m.block);
            if (count <= 0) continue;
            alive.add(m);
            totalWeight += m.weight;
        }

        if (alive.isEmpty()) return null;

        int roll = random.m_188503_(totalWeight);
        for (Material m : alive) {
            roll -= m.weight;
            if (roll < 0) return m;
        }

        return alive.get(alive.size() - 1);
    }

    /**
     * Sums stack sizes over every inventory slot whose item matches the block's item.
     */
    private static int countBlock(Player player, Block block) {
        int count = 0;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack st = player.m_150109_().m_8020_(i);
            if (st.m_150930_(block.m_5456_())) count += st.m_41613_();
        }
        return count;
    }

    /**
     * Takes one item from the first matching slot and marks the inventory changed; returns false
     * when no slot matches.
     */
    private static boolean consumeOne(Player player, Block block) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack st = player.m_150109_().m_8020_(i);
            if (st.m_150930_(block.m_5456_())) {
                st.m_41774_(1);
                player.m_150109_().m_6596_();
                return true;
            }
        }
        return false;
    }
}
