/*
 * Tests PathfinderInventoryMod through ExampleServer. Each test builds a fresh world: a stone
 * floor with its top at y=63, and the player at (0.5, 64, 0.5) holding the given stacks. It then
 * sends either a place feature command or an end-of-tick player event. Finally it checks the
 * positions set, the blocks left there, the items held, the messages and the pathfinder variables.
 * Each ExampleServer resets the shared ModList and the custom block list, so one test's setup does
 * not carry into the next.
 */
package com.elravo.pathfinderinventory;

import static org.junit.jupiter.api.Assertions.*;

import example.ExampleServer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraftforge.event.TickEvent.Phase;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PathfinderInventoryModTest {
    /**
     * OUT is the start of the stop message, which ends with the palette's name. DIRT names its
     * block without a namespace, which the ResourceLocation stub reads as minecraft.
     */
    static final String OUT = "Pathfinder stopped: you're out of materials for ", DIRT = "{'data':{'Name':'dirt'}}";
    @TempDir
    Path pack;

    // A world whose data pack holds pathfinder:t: radius 1, half_height 1, the given type, target and palette.
    ExampleServer world(String stacks, String type, String target, String entries) throws Exception {
        // The ResourceManager stub looks up data/<namespace>/<path> in the pack folder, so this
        // file answers namespace pathfinder.
        Path file = pack.resolve("data/pathfinder/worldgen/configured_feature/t.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{'type':'" + type + "','config':{'radius':1,'half_height':1,'target':{'type':'" + target
                + "'},'state_provider':{'fallback':{'type':'minecraft:weighted_state_provider','entries':[" + entries + "]}}}}");
        return new ExampleServer(pack, stacks);
    }

    ExampleServer disk(String stacks, String entries) throws Exception {
        return world(stacks, "minecraft:disk", "minecraft:has_sturdy_face", entries);
    }

    static int held(ExampleServer s) {
        int n = 0;
        // Empty slots read as ItemStack.EMPTY, whose count is 0, so this totals every item left.
        for (int i = 0; i < 36; i++) n += s.player.m_150109_().m_8020_(i).m_41613_();
        return n;
    }

    static String at(ExampleServer s, int x, int y, int z) {
        return s.level.m_8055_(new BlockPos(x, y, z)).m_60734_().id.toString();
    }

    static void put(ExampleServer s, int x, int y, int z, String id) {
        // Setting a block also records the position in level.sets, so tests clear sets after setup
        // to count only the mod's placements.
        s.level.m_7731_(new BlockPos(x, y, z), ExampleServer.block(id).m_49966_(), 3);
    }

    @Test
    void placeFeatureFromInventory() {
        // The data pack is read from a folder named stubs under the working directory. 13 is the
        // count of (x, z) with x²+z²≤4: 5 with x=0, 3 each with x=±1 and 1 each with x=±2. Of the
        // 25 items held, 13 are placed and 12 remain.
        ExampleServer s = new ExampleServer(Path.of("stubs"), "gravel=20,cobblestone=5");
        assertTrue(s.command("place feature pathfinder:gravel_path"));
        assertEquals(13, s.level.sets.size());
        for (BlockPos p : s.level.sets) {
            assertEquals(63, p.y());
            assertTrue(p.x() * p.x() + p.z() * p.z() <= 4);
            assertTrue(List.of("minecraft:gravel", "minecraft:cobblestone").contains(at(s, p.x(), 63, p.z())));
        }
        assertEquals(12, held(s));
        assertTrue(s.player.messages.isEmpty());
        assertTrue(s.vars.AutopathingEnabled);
    }

    @Test
    void targetRules() throws Exception {
        ExampleServer survive = world("dirt=64", "minecraft:disk", "minecraft:would_survive", DIRT);
        assertTrue(survive.command("place feature pathfinder:t"));
        // Fifteen sets, with dirt at y=65 above the floor, show that would_survive also takes
        // positions in open air. The stub's canSurvive is true everywhere.
        assertEquals(15, survive.level.sets.size());
        assertEquals("minecraft:dirt", at(survive, 0, 65, 1));
        ExampleServer unknown = world("dirt=64", "minecraft:disk", "minecraft:other", DIRT);
        assertTrue(unknown.command("place feature pathfinder:t"));
        assertTrue(unknown.level.sets.isEmpty());
    }

    @Test
    void paletteTakesOnlyKnownBlocksThePlayerHolds() throws Exception {
        // Only dirt is usable among these entries. The first has no Name, and 'Bad Id' fails the
        // id pattern. The ore is not registered, so the registry stub gives air. Gravel, despite
        // its weight, is not held.
        ExampleServer s = disk("dirt=64", "{'data':{}},{'data':{'Name':'Bad Id'}},{'data':{'Name':'minecraft:emerald_ore'}},"
                + "{'data':{'Name':'gravel'},'weight':100}," + DIRT);
        assertTrue(s.command("place feature pathfinder:t"));
        assertEquals(5, s.level.sets.size());
        for (BlockPos p : s.level.sets) assertEquals("minecraft:dirt", at(s, p.x(), p.y(), p.z()));
    }

    @Test
    void runningOutStopsAutopathing() throws Exception {
        ExampleServer s = disk("dirt=2", DIRT);
        assertTrue(s.command("place feature pathfinder:t"));
        // Two dirt allow two placements. After that the stop message appears once, autopathing is
        // off and the variables were synced.
        assertEquals(2, s.level.sets.size());
        assertEquals(List.of(OUT + "this palette."), s.player.messages);
        assertFalse(s.vars.AutopathingEnabled);
        assertTrue(s.vars.synced);
    }

    @Test
    void commandsPassThrough() throws Exception {
        // The command runs normally, uncancelled, in each of these cases: a feature file that does
        // not exist, a namespace other than pathfinder, a palette with no usable block, and a
        // feature type other than disk.
        assertFalse(disk("dirt=9", DIRT).command("place feature pathfinder:missing"));
        assertFalse(disk("dirt=9", DIRT).command("place feature minecraft:t"));
        assertFalse(disk("dirt=9", "{'data':{'Name':'minecraft:emerald_ore'}}").command("place feature pathfinder:t"));
        assertFalse(world("dirt=9", "minecraft:ore", "minecraft:would_survive", DIRT).command("place feature pathfinder:t"));
        ExampleServer away = disk("dirt=9", DIRT);
        // With the level's player list empty, the stub's getEntitiesOfClass finds no one.
        away.level.players.clear();
        assertFalse(away.command("place feature pathfinder:t"));
        assertTrue(away.level.sets.isEmpty());
        assertEquals(9, held(away));
    }

    ExampleServer customPath(String stacks, int size, boolean sturdy) {
        ExampleServer s = new ExampleServer(pack, stacks);
        // This marks pasaros as loaded, fills CustomPathManager with dirt and sand, and sets
        // PathType to 999.
        s.useCustomPath(size, sturdy, "dirt,sand");
        return s;
    }

    @Test
    void customPathFromInventory() {
        ExampleServer s = customPath("dirt=10,sand=10", 1, false);
        s.tick(Phase.END);
        assertEquals(5, s.level.sets.size());
        for (BlockPos p : s.level.sets) {
            assertEquals(63, p.y());
            assertTrue(Math.abs(p.x()) + Math.abs(p.z()) <= 1);
            assertTrue(List.of("minecraft:dirt", "minecraft:sand").contains(at(s, p.x(), 63, p.z())));
        }
        assertEquals(15, held(s));
    }

    @Test
    void customPathFootprints() {
        ExampleServer two = customPath("dirt=64", 2, false);
        two.tick(Phase.END);
        // The counts match the disc x²+z²≤size². For size 2, (2, 1) gives 5 > 4 and stays stone.
        // For size 3, 29 = 7+2·5+2·5+2, with (2, -2) at 8 inside and (3, 1) at 10 outside.
        assertEquals(13, two.level.sets.size());
        assertEquals("minecraft:stone", at(two, 2, 63, 1));
        ExampleServer three = customPath("dirt=64", 3, false);
        three.tick(Phase.END);
        assertEquals(29, three.level.sets.size());
        assertEquals("minecraft:dirt", at(three, 3, 63, 0));
        assertEquals("minecraft:dirt", at(three, 2, 63, -2));
        assertEquals("minecraft:stone", at(three, 3, 63, 1));
    }

    @Test
    void customPathTargets() {
        ExampleServer plain = customPath("dirt=64", 1, false);
        put(plain, 1, 63, 0, "air");
        put(plain, -1, 63, 0, "sand");
        plain.level.sets.clear();
        plain.tick(Phase.END);
        // After the two edits only 3 of the 5 footprint positions are set, and the position made
        // air stays air.
        assertEquals(3, plain.level.sets.size());
        assertEquals("minecraft:air", at(plain, 1, 63, 0));
        // With sturdy paths: a solid block below the target or beside the block below it.
        ExampleServer sturdy = customPath("dirt=64", 1, true);
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) put(sturdy, x, 62, z, "air");
        }
        put(sturdy, 0, 62, 1, "stone");
        put(sturdy, 0, 63, 1, "air");
        sturdy.level.sets.clear();
        sturdy.tick(Phase.END);
        // (0,63,1) sits on the one stone. (0,63,0) has air below it, but that stone lies beside
        // the block below. The other three have only air below and around, so only these two are
        // set, in this order.
        assertEquals(List.of(new BlockPos(0, 63, 0), new BlockPos(0, 63, 1)), sturdy.level.sets);
    }

    @Test
    void customPathRunsOut() {
        ExampleServer s = customPath("dirt=2,gravel=5", 1, false);
        s.tick(Phase.END);
        assertEquals(2, s.level.sets.size());
        assertEquals(List.of(OUT + "the custom palette."), s.player.messages);
        assertFalse(s.vars.AutopathingEnabled);
    }

    @Test
    void customPathIdle() {
        ExampleServer start = customPath("dirt=9", 1, false);
        start.tick(Phase.START);
        ExampleServer off = customPath("dirt=9", 1, false);
        off.vars.AutopathingEnabled = false;
        off.tick(Phase.END);
        ExampleServer otherType = customPath("dirt=9", 1, false);
        otherType.vars.PathType = 1;
        otherType.tick(Phase.END);
        ExampleServer noExpansion = customPath("dirt=9", 1, false);
        // This must follow customPath, because useCustomPath adds pasaros and each new
        // ExampleServer resets the shared ModList. The earlier servers have already ticked.
        ModList.get().loaded.remove("pasaros");
        noExpansion.tick(Phase.END);
        for (ExampleServer s : List.of(start, off, otherType, noExpansion)) {
            assertTrue(s.level.sets.isEmpty());
            assertEquals(9, held(s));
        }
    }
}
