// Stand-in for Minecraft's ResourceManager: reads data/<namespace>/<path> of one data pack folder.
package net.minecraft.server.packs.resources;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    private final Path pack;

    public ResourceManager(Path pack) {
        this.pack = pack;
    }

    // getResource: empty when the pack has no such file
    public Optional<Resource> m_213713_(ResourceLocation id) {
        Path file = pack.resolve("data").resolve(id.m_135827_()).resolve(id.m_135815_());
        return Files.isRegularFile(file) ? Optional.of(new Resource(file)) : Optional.empty();
    }
}
