// Stand-in for Minecraft 1.20.1's Entity: only what neonsentrykeeper calls.
package net.minecraft.world.entity;

import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.common.extensions.IForgeEntity;

public abstract class Entity extends CapabilityProvider<Entity> implements IForgeEntity {
    private static int nextId;
    private final EntityType<?> type;
    private final Level level;
    private int id = ++nextId;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private EntityDimensions dimensions;
    private RemovalReason removalReason;
    private boolean silent, noGravity;
    protected boolean onGround;
    protected final RandomSource random = RandomSource.m_216327_();
    public double f_19790_, f_19791_, f_19792_, f_19854_, f_19855_, f_19856_;
    public boolean f_19794_, f_19812_;
    public int f_19797_;
    public final SynchedEntityData f_19804_ = new SynchedEntityData();
    public float f_19859_, f_19860_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        dimensions = type.m_20680_();
        m_6034_(0, 0, 0);
        m_8097_();
        gatherCapabilities();
    }

    public boolean m_142391_() { return true; }
    public void m_142687_(Entity.RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        invalidateCaps();
    }
    public boolean m_213877_() { return removalReason != null; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_146867_() {
        f_19854_ = f_19790_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = f_19792_ = z;
        f_19859_ = yRot;
        f_19860_ = xRot;
    }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        item.m_32060_();
        level.m_7967_(item);
        return item;
    }
    // Nothing in this stand-in sprints or turns invisible.
    public boolean m_20142_() { return false; }
    public boolean m_20145_() { return false; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public void m_5997_(double x, double y, double z) {
        deltaMovement = deltaMovement.m_82520_(x, y, z);
        f_19812_ = true;
    }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    /**
     * Eye height is fixed at 0.85 of the height here, while Minecraft lets each entity class give
     * its own.
     */
    public double m_20188_() { return y + dimensions.f_20378_ * 0.85; }
    public AABB m_20191_() { return bb; }
    public float m_20205_() { return dimensions.f_20377_; }
    public float m_20206_() { return dimensions.f_20378_; }
    public void m_20225_(boolean silent) { this.silent = silent; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    public boolean m_20068_() { return noGravity; }
    public void m_274367_(float maxUpStep) {} // plain movement never steps up
    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }
    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public void m_213846_(Component message) {}
    public RandomSource m_217043_() { return random; }
    public DamageSources m_269291_() { return new DamageSources(); }
    /**
     * Gives only the type's name, without the custom name, team formatting or hover text that
     * Minecraft adds.
     */
    public Component m_5446_() { return type.m_20676_(); }
    public void m_5616_(float yHeadRot) {}
    public void m_5618_(float yBodyRot) {}
    public float m_6080_() { return 0; }
    /**
     * Null here, while in Minecraft this method is abstract and each entity class supplies its own
     * spawn packet.
     */
    public Packet<ClientGamePacketListener> m_5654_() { return null; }
    public float m_5675_(float partialTick) { return f_19859_ + (yRot - f_19859_) * partialTick; }
    public float m_5686_(float partialTick) { return f_19860_ + (xRot - f_19860_) * partialTick; }
    public boolean m_5829_() { return false; }
    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_6087_() { return false; }
    public boolean m_6094_() { return false; }
    public EntityType<?> m_6095_() { return type; }
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public InteractionResult m_7111_(Player player, Vec3 hit, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    /**
     * Only removal counts here; Minecraft also checks the invulnerable flag and fire and fall
     * immunity.
     */
    public boolean m_6673_(DamageSource source) { return m_213877_(); }
    public void m_7334_(Entity other) {}
    /**
     * Only the 5 damage: no fire is set, and this source names the bolt, whereas Minecraft's
     * lightning source names no entity.
     */
    public void m_8038_(ServerLevel level, LightningBolt bolt) { m_6469_(new DamageSource(bolt, null), 5); }
    public void m_7822_(byte event) {}
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        // The sound source is null here; Minecraft passes the entity's own sound source.
        if (!silent) level.m_6263_(null, x, y, z, sound, null, volume, pitch);
    }
    public Level m_9236_() { return level; }
    public void onAddedToWorld() {}
    public void m_8119_() {}
    protected void m_8097_() {}
    protected void m_7378_(CompoundTag tag) {}
    protected void m_7380_(CompoundTag tag) {}

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        float w = dimensions.f_20377_ / 2;
        bb = new AABB(x - w, y, z - w, x + w, y + dimensions.f_20378_, z + w);
    }
    public void m_6027_(double x, double y, double z) {
        m_6034_(x, y, z);
        f_19854_ = f_19790_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = f_19792_ = z;
    }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
        m_146867_();
    }
    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }
    public void m_6210_() {
        dimensions = m_6972_(Pose.STANDING);
        m_6034_(x, y, z);
    }
    // Plain movement: free sideways, stopped from above by block collision boxes.
    public void move(Vec3 motion) {
        double dy = f_19794_ || motion.f_82480_ >= 0 ? motion.f_82480_ : level.clipDown(bb, motion.f_82480_);
        onGround = dy != motion.f_82480_;
        if (onGround) deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
        m_6034_(x + motion.f_82479_, y + dy, z + motion.f_82481_);
    }

    /**
     * Saves less than Minecraft, which also writes fire, air, fall distance, on-ground state,
     * custom name and more.
     */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", list(new DoubleTag(x), new DoubleTag(y), new DoubleTag(z)));
        tag.m_128365_("Motion", list(new DoubleTag(deltaMovement.f_82479_), new DoubleTag(deltaMovement.f_82480_), new DoubleTag(deltaMovement.f_82481_)));
        tag.m_128365_("Rotation", list(new FloatTag(yRot), new FloatTag(xRot)));
        tag.m_128362_("UUID", uuid);
        tag.m_128379_("Silent", silent);
        tag.m_128379_("NoGravity", noGravity);
        CompoundTag caps = serializeCaps();
        if (caps != null) tag.m_128365_("ForgeCaps", caps);
        m_7380_(tag);
        return tag;
    }
    public void m_20258_(CompoundTag tag) {
        // Nothing is checked here, unlike Minecraft, which zeroes motion components larger than 10
        // and rejects a non-finite position or rotation.
        ListTag pos = tag.m_128437_("Pos", 6), motion = tag.m_128437_("Motion", 6), rotation = tag.m_128437_("Rotation", 5);
        m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        m_7678_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2), rotation.m_128775_(0), rotation.m_128775_(1));
        m_5616_(yRot);
        m_5618_(yRot);
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        silent = tag.m_128471_("Silent");
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128425_("ForgeCaps", 10)) deserializeCaps(tag.m_128469_("ForgeCaps"));
        m_7378_(tag);
    }
    private static ListTag list(Tag... tags) {
        ListTag list = new ListTag();
        list.addAll(List.of(tags));
        return list;
    }

    public enum RemovalReason {
        KILLED, DISCARDED;
    }
}
