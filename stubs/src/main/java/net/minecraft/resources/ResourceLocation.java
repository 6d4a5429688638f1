// Stand-in for the game's ResourceLocation: m_135815_ is its path.
package net.minecraft.resources;

public record ResourceLocation(String path) {
    public String m_135815_() {
        return path;
    }
}
