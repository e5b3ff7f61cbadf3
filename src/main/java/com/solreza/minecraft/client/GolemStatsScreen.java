/*
 * A screen that does not pause the game; on every frame it looks up an iron golem by entity id in
 * the client level and draws a centred panel about it. The panel shows the golem's rarity tier,
 * its ability when it has one, its rolled multipliers and bonuses, and its live health, absorption
 * and attack damage. render resolves the entity and its stats capability and falls back to a
 * centred red message when either is missing. Otherwise it hands the stats to drawStatsCentered,
 * which lays out rows top to bottom through the two drawStatRow overloads. Only the entity id is
 * kept, so the panel follows the golem as its values change.
 */
package com.solreza.minecraft.client;

import com.solreza.minecraft.golemstats.GolemAbility;
import com.solreza.minecraft.golemstats.GolemStatsProvider;
import com.solreza.minecraft.golemstats.IGolemStats;
import com.solreza.minecraft.golemstats.RarityTier;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraftforge.common.util.LazyOptional;

public class GolemStatsScreen extends Screen {

    /**
     * Only the id is held, not the entity, so each frame looks the golem up again, and a despawned
     * or unloaded golem shows the not-found message instead of stale data.
     */
    private final int entityId;

    public GolemStatsScreen(int entityId) {
        super(Component.translatable("text.iron_rng.title"));
        this.entityId = entityId;
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false means the game is not paused while this screen is open, so the live
        // health and damage rows keep updating.
        return false;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics);

        Minecraft mc = Minecraft.getInstance();
        IronGolem golem = null;
        if (mc.level != null) {
            // An entity with this id that is not an IronGolem is treated the same as no entity.
            Entity e = mc.level.getEntity(entityId);
            if (e instanceof IronGolem g) {
                golem = g;
            }
        }

        if (golem == null) {
            Component notFound = Component.translatable("text.iron_rng.not_found");
            // Centres the message horizontally by its rendered width.
            int x = (this.width - font.width(notFound)) / 2;
            int y = this.height / 2;
            graphics.drawString(font, notFound, x, y, 0xFF5555);
            // super.render still runs on this early path, so anything the base Screen draws
            // appears here too.
            super.render(graphics, mouseX, mouseY, partialTick);
            return;
        }

        // An absent capability and one that is present but does not resolve both end in the same
        // no_capability message.
        LazyOptional<IGolemStats> cap = golem.getCapability(GolemStatsProvider.GOLEM_STATS_CAPABILITY);
        if (cap.isPresent()) {
            Optional<IGolemStats> resolved = cap.resolve();
            if (resolved.isPresent()) {
                IGolemStats stats = resolved.get();
                drawStatsCentered(graphics, golem, stats);
            } else {
                Component noCap = Component.translatable("text.iron_rng.no_capability");
                int x = (this.width - font.width(noCap)) / 2;
                int y = this.height / 2;
                graphics.drawString(font, noCap, x, y, 0xFF5555);
            }
        } else {
            Component noCap = Component.translatable("text.iron_rng.no_capability");
            int x = (this.width - font.width(noCap)) / 2;
            int y = this.height / 2;
            graphics.drawString(font, noCap, x, y, 0xFF5555);
        }

        super.render(graphics, mouseX, mouseY, partialTick);
    }

    private void drawStatsCentered(GuiGraphics graphics, IronGolem golem, IGolemStats stats) {
        RarityTier tier = stats.getRarityTier();
        // The switch has a case for each of the seven tiers and no default, so adding a tier to
        // RarityTier stops this switch expression compiling until a colour is chosen.
        ChatFormatting color = switch (tier) {
            case BROKEN -> ChatFormatting.GRAY;
            case COMMON -> ChatFormatting.WHITE;
            case UNCOMMON -> ChatFormatting.GREEN;
            case RARE -> ChatFormatting.BLUE;
            case EPIC -> ChatFormatting.DARK_PURPLE;
            case LEGENDARY -> ChatFormatting.GOLD;
            case DIVINE -> ChatFormatting.LIGHT_PURPLE;
        };

        final int lineHeight = 12;
        final int panelWidth = 220;

        Component rarityLabel = Component.translatable("text.iron_rng.rarity");
        Component rarityValue = Component.translatable(tier.getTranslationKey()).withStyle(color);

        // Multipliers print with two decimals and an x suffix, so 1.25 becomes "1.25x"; range,
        // armor and absorption use one decimal, and regeneration uses two.
        String healthStr = String.format("%.2fx", stats.getMaxHealthMultiplier());
        String damageStr = String.format("%.2fx", stats.getAttackDamageMultiplier());
        String speedStr = String.format("%.2fx", stats.getMovementSpeedMultiplier());
        String rangeStr = String.format("%.1f", stats.getFollowRangeBlocks());
        String armorStr = String.format("%.1f", stats.getArmorBonus());
        String regenStr = String.format("%.2f", stats.getRegenHpPerSecond());
        String absorptionStr = String.format("%.1f", stats.getAbsorptionAmount());
        // These last values come from the golem itself rather than the rolled stats, so they show
        // current health, current absorption and the attribute's computed attack damage, including
        // any modifiers on it.
        String currentHealthStr = String.format("%.1f / %.1f", golem.getHealth(), golem.getMaxHealth());
        String goldenHeartsStr = String.format("%.1f", golem.getAbsorptionAmount());
        double liveDamage = golem.getAttributeValue(Attributes.ATTACK_DAMAGE);
        String currentDamageStr = String.format("%.1f", liveDamage);

        // Reserves 14 rows of 12 pixels, 168 in all, to centre the block vertically; with a screen
        // height of 240, startY = (240 - 168) / 2 = 36.
        int contentHeight = lineHeight * 14;
        int startY = (this.height - contentHeight) / 2;

        int centerX = this.width / 2;
        // Labels start 10 pixels inside the left edge of a 220-pixel panel, and values start 60
        // pixels in from its right edge; a width of 400 gives centerX 200, labelX 100 and valueX
        // 250.
        int labelX = centerX - panelWidth / 2 + 10;
        int valueX = centerX + panelWidth / 2 - 60;

        int y = startY;

        // Title line
        Component title = Component.translatable("text.iron_rng.title");
        int titleWidth = font.width(title);
        graphics.drawString(font, title, centerX - titleWidth / 2, y, 0xFFFFFF);
        // The title row gets 4 extra pixels of spacing before the rows below it.
        y += lineHeight + 4;

        // Rarity line
        graphics.drawString(font, rarityLabel, labelX, y, 0xAAAAAA);
        graphics.drawString(font, rarityValue, valueX, y, 0xFFFFFF);
        y += lineHeight;

        // Ability line
        if (stats.getAbility() != GolemAbility.NONE) {
            drawStatRow(graphics, "text.iron_rng.ability", Component.translatable(stats.getAbility().getTranslationKey()), labelX, valueX, y);
            y += lineHeight;
        }

        // Stat lines
        drawStatRow(graphics, "text.iron_rng.health", healthStr, labelX, valueX, y);
        y += lineHeight;
        drawStatRow(graphics, "text.iron_rng.damage", damageStr, labelX, valueX, y);
        y += lineHeight;
        drawStatRow(graphics, "text.iron_rng.speed", speedStr, labelX, valueX, y);
        y += lineHeight;
        drawStatRow(graphics, "text.iron_rng.range", rangeStr, labelX, valueX, y);
        y += lineHeight;
        drawStatRow(graphics, "text.iron_rng.armor", armorStr, labelX, valueX, y);
        y += lineHeight;
        drawStatRow(graphics, "text.iron_rng.regen", regenStr, labelX, valueX, y);
        y += lineHeight;
        drawStatRow(graphics, "text.iron_rng.absorption", absorptionStr, labelX, valueX, y);
        y += lineHeight;
        drawStatRow(graphics, "text.iron_rng.current_health", currentHealthStr, labelX, valueX, y);
        y += lineHeight;
        drawStatRow(graphics, "text.iron_rng.golden_hearts", goldenHeartsStr, labelX, valueX, y);
        y += lineHeight;
        // y is not advanced after the last row because nothing follows it.
        drawStatRow(graphics, "text.iron_rng.current_damage", currentDamageStr, labelX, valueX, y);
    }

    private void drawStatRow(GuiGraphics graphics,
                              String labelKey,
                              String value,
                              int labelX, int valueX, int y) {
        // The preformatted string is wrapped as a literal component, so it is shown as is and not
        // translated.
        drawStatRow(graphics, labelKey, Component.literal(value), labelX, valueX, y);
    }

    private void drawStatRow(GuiGraphics graphics,
                              String labelKey,
                              Component value,
                              int labelX, int valueX, int y) {
        // The label is a translated key drawn in grey and the value is drawn in white, both on the
        // same y.
        Component label = Component.translatable(labelKey);
        graphics.drawString(font, label, labelX, y, 0xAAAAAA);
        graphics.drawString(font, value, valueX, y, 0xFFFFFF);
    }
}
