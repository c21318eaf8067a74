// Stand-in for Minecraft's ResourceLocation: a namespaced id, equal by value.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    // tryParse: "ns:path", or "path" in the minecraft namespace; null when either part is invalid
    public static ResourceLocation m_135820_(String id) {
        int colon = id.indexOf(':');
        String ns = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        if (!ns.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) return null;
        return new ResourceLocation(ns, path);
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    // getNamespace
    public String m_135827_() {
        return namespace;
    }

    // getPath
    public String m_135815_() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
