// Stand-in for Minecraft 1.20.1's Minecraft: only what neonsentrykeeper calls.
package net.minecraft.client;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.phys.HitResult;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
    public Minecraft() {}
    public GameRenderer f_91063_;
    public Options f_91066_;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public HitResult f_91077_;
    public Screen f_91080_;
    public MultiPlayerGameMode f_91072_;
    public EntityModelSet m_167973_() { return null;}
    public BlockEntityRenderDispatcher m_167982_() { return null;}
    public static Minecraft m_91087_() { return null;}
    public TextureManager m_91097_() { return null;}
    public ResourceManager m_91098_() { return null;}
    public boolean m_91104_() { return false;}
    public SoundManager m_91106_() { return null;}
    public void m_91152_(Screen a0) {}
    public RenderBuffers m_91269_() { return null;}
    public BlockRenderDispatcher m_91289_() { return null;}
    public EntityRenderDispatcher m_91290_() { return null;}
    public ItemRenderer m_91291_() { return null;}
    public float m_91296_() { return 0f;}
    public BlockColors m_91298_() { return null;}
}
