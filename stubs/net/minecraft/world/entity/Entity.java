// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.world.entity;

import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
    private static int nextId = 1;

    private final EntityType<?> type;
    private final Level level;
    protected final RandomSource random = RandomSource.create();
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private int id = nextId++;
    public int tickCount;
    public boolean hurtMarked;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private int remainingFireTicks;
    private Component customName;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // As Forge does: the providers attached now are the entity's for good.
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        this.capabilities = event.getCapabilities();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : this.capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    public EntityType<?> getType() {
        return this.type;
    }

    public Level level() {
        return this.level;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public RandomSource getRandom() {
        return this.random;
    }

    public void tick() {
        // Burning only counts down here, while Minecraft also deals fire damage every second.
        this.tickCount++;
        if (this.remainingFireTicks > 0) {
            this.remainingFireTicks--;
        }
    }

    public boolean isRemoved() {
        return this.removed;
    }

    public void discard() {
        this.removed = true;
        this.level.removeEntity(this);
    }

    public boolean isAlliedTo(Entity other) {
        // The stand-in has no teams.
        return false;
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 position() {
        return this.position;
    }

    public double getX() {
        return this.position.x;
    }

    public double getY() {
        return this.position.y;
    }

    public double getZ() {
        return this.position.z;
    }

    public float getYRot() {
        return this.yRot;
    }

    public float getXRot() {
        return this.xRot;
    }

    /**
     * Every type uses 0.85 of its height here. Minecraft overrides this for some types: a player's
     * eyes sit at 1.62, not the 1.53 this gives.
     */
    public double getEyeY() {
        return getY() + this.type.getHeight() * 0.85D;
    }

    public Vec3 getEyePosition() {
        return new Vec3(getX(), getEyeY(), getZ());
    }

    public AABB getBoundingBox() {
        double half = this.type.getWidth() / 2.0D;
        return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + this.type.getHeight(), getZ() + half);
    }

    public double distanceToSqr(Entity other) {
        return this.position.subtract(other.position).lengthSqr();
    }

    public Vec3 getDeltaMovement() {
        return this.deltaMovement;
    }

    public void setDeltaMovement(Vec3 movement) {
        this.deltaMovement = movement;
    }

    public void setDeltaMovement(double x, double y, double z) {
        setDeltaMovement(new Vec3(x, y, z));
    }

    public void setSecondsOnFire(int seconds) {
        this.remainingFireTicks = Math.max(this.remainingFireTicks, seconds * 20);
    }

    public int getRemainingFireTicks() {
        return this.remainingFireTicks;
    }

    public boolean hasCustomName() {
        return this.customName != null;
    }

    public Component getCustomName() {
        return this.customName;
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    /**
     * What the game sends a client about an entity it tracks.
     */
    public void syncFrom(Entity server) {
        this.position = server.position;
        this.deltaMovement = server.deltaMovement;
        this.customName = server.customName;
    }

    @SuppressWarnings("unchecked")
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putDouble("PosX", getX());
        tag.putDouble("PosY", getY());
        tag.putDouble("PosZ", getZ());
        if (this.customName != null) {
            tag.putString("CustomName", this.customName.getString());
            if (this.customName.getStyle().getColor() != null) {
                tag.putString("CustomNameColor", this.customName.getStyle().getColor().serialize());
            }
        }
        CompoundTag caps = new CompoundTag();
        this.capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) {
                caps.put(id.toString(), ((INBTSerializable<CompoundTag>) serializable).serializeNBT());
            }
        });
        tag.put("ForgeCaps", caps);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void load(CompoundTag tag) {
        setPos(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"));
        if (tag.contains("CustomName")) {
            MutableComponent name = Component.literal(tag.getString("CustomName"));
            if (tag.contains("CustomNameColor")) {
                name.withStyle(ChatFormatting.valueOf(tag.getString("CustomNameColor").toUpperCase(Locale.ROOT)));
            }
            this.customName = name;
        }
        CompoundTag caps = tag.getCompound("ForgeCaps");
        this.capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable && caps.contains(id.toString())) {
                ((INBTSerializable<CompoundTag>) serializable).deserializeNBT(caps.getCompound(id.toString()));
            }
        });
    }
}
