// Stand-in for Minecraft's server: only its data packs.
package net.minecraft.server;

import net.minecraft.server.packs.resources.ResourceManager;

public class MinecraftServer {
    private final ResourceManager resources;

    public MinecraftServer(ResourceManager resources) {
        this.resources = resources;
    }

    // getResourceManager
    public ResourceManager m_177941_() {
        return resources;
    }
}
