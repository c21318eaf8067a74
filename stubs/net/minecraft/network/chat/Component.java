// Stand-in for Minecraft's chat Component: literal text only.
package net.minecraft.network.chat;

public record Component(String text) {
    // literal
    public static Component m_237113_(String text) {
        return new Component(text);
    }
}
