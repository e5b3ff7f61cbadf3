// Stand-in for Minecraft 1.20.1 (not the real game).
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private float absorption;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        type.getAttributes().forEach((attribute, base) -> this.attributes.put(attribute, new AttributeInstance(base)));
        this.health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return this.attributes.get(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        return this.attributes.get(attribute).getValue();
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return this.health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
    }

    public void heal(float amount) {
        if (this.health > 0.0F) {
            setHealth(this.health + amount);
        }
    }

    public float getAbsorptionAmount() {
        return this.absorption;
    }

    public void setAbsorptionAmount(float amount) {
        this.absorption = Math.max(0.0F, amount);
    }

    public boolean addEffect(MobEffectInstance effect) {
        // A new effect replaces any existing one outright and the call always returns true.
        // Minecraft merges it with the existing effect, posts events and can refuse it.
        this.effects.put(effect.getEffect(), effect);
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return this.effects.values();
    }

    /**
     * Server side only. Absorption takes the damage first, then health; at 0 health the entity
     * dies and leaves the level.
     */
    public boolean hurt(DamageSource source, float amount) {
        // There is no armor reduction, hurt cooldown, LivingDamageEvent or death event here. Death
        // removes the entity at once, unlike Minecraft's dying phase.
        if (level().isClientSide() || isRemoved()
                || MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source))) {
            return false;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return false;
        }
        float absorbed = Math.min(this.absorption, event.getAmount());
        this.absorption -= absorbed;
        setHealth(this.health - (event.getAmount() - absorbed));
        if (this.health <= 0.0F) {
            discard();
        }
        return true;
    }

    @Override
    public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) {
            return;
        }
        super.tick();
        this.effects.values().removeIf(effect -> !effect.tick());
    }

    @Override
    public void syncFrom(Entity server) {
        super.syncFrom(server);
        LivingEntity living = (LivingEntity) server;
        this.attributes.forEach((attribute, instance) -> instance.replaceFrom(living.getAttribute(attribute)));
        this.absorption = living.absorption;
        setHealth(living.health);
    }

    @Override
    public CompoundTag save() {
        CompoundTag tag = super.save();
        CompoundTag attributeTags = new CompoundTag();
        this.attributes.forEach((attribute, instance) -> {
            CompoundTag attributeTag = new CompoundTag();
            attributeTag.putDouble("Base", instance.getBaseValue());
            for (AttributeModifier modifier : instance.getModifiers()) {
                CompoundTag modifierTag = new CompoundTag();
                modifierTag.putString("Name", modifier.getName());
                modifierTag.putDouble("Amount", modifier.getAmount());
                modifierTag.putString("Operation", modifier.getOperation().name());
                attributeTag.put(modifier.getId().toString(), modifierTag);
            }
            attributeTags.put(attribute.name(), attributeTag);
        });
        tag.put("Attributes", attributeTags);
        tag.putFloat("Health", this.health);
        tag.putFloat("AbsorptionAmount", this.absorption);
        return tag;
    }

    @Override
    public void load(CompoundTag tag) {
        super.load(tag);
        // Attributes first, so the saved health is not clamped to the base maximum.
        this.attributes.forEach((attribute, instance) -> {
            CompoundTag attributeTag = tag.getCompound("Attributes").getCompound(attribute.name());
            instance.setBaseValue(attributeTag.getDouble("Base"));
            for (String id : attributeTag.getAllKeys()) {
                if (!id.equals("Base")) {
                    CompoundTag modifierTag = attributeTag.getCompound(id);
                    instance.addPermanentModifier(new AttributeModifier(UUID.fromString(id),
                            modifierTag.getString("Name"), modifierTag.getDouble("Amount"),
                            AttributeModifier.Operation.valueOf(modifierTag.getString("Operation"))));
                }
            }
        });
        setHealth(tag.getFloat("Health"));
        this.absorption = tag.getFloat("AbsorptionAmount");
    }
}
