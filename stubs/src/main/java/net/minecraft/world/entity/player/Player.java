// Stand-in for Minecraft 1.20.1's Player: only what neonsentrykeeper calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public final List<Component> messages = new ArrayList<>();
    public AbstractContainerMenu f_36096_;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final GameProfile profile;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.profile = profile;
        m_20084_(profile.getId());
    }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public GameProfile m_36316_() { return profile; }
    public Component m_5446_() { return Component.m_237113_(profile.getName()); }
    public ItemStack m_21205_() { return inventory.m_36056_(); }
    public ItemStack m_21206_() { return inventory.f_35976_.get(0); }
    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        if (stack.m_41619_() || m_9236_().f_46443_) return null;
        // Unlike the public drop, the item gets no throw velocity and includeThrower is ignored,
        // so no thrower is set.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.pickupDelay = 40;
        m_9236_().m_7967_(item);
        return item;
    }
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
    public void m_213846_(Component message) { messages.add(message); }
    public void m_6915_() { f_36096_ = null; }
    protected boolean isEffectiveAi() { return false; }
}
