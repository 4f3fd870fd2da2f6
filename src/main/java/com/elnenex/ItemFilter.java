/*
 * Decides whether an item stack matches a collect mode. ALL takes any stack that isn't empty and
 * OFF takes none. FOOD takes edible items except a short bad-food set. GOOD adds to that a set of
 * valuables plus any damageable, enchanted, non-common or ore-tagged item.
 */
package com.elnenex;

import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;

/** Decides what counts as "food" or "good stuff" for the item fetching. */
public final class ItemFilter {
    private ItemFilter() {}

    /** Edible, but bad for you. Dogs leave these alone. */
    private static final Set<Item> BAD_FOOD = Set.of(
            Items.ROTTEN_FLESH, Items.POISONOUS_POTATO, Items.SPIDER_EYE, Items.PUFFERFISH);

    /** Items that are always worth carrying home. */
    private static final Set<Item> VALUABLES = Set.of(
            Items.DIAMOND, Items.EMERALD, Items.NETHERITE_INGOT, Items.NETHERITE_SCRAP,
            Items.ANCIENT_DEBRIS, Items.GOLD_INGOT, Items.IRON_INGOT, Items.COPPER_INGOT,
            Items.GOLD_NUGGET, Items.IRON_NUGGET, Items.RAW_GOLD, Items.RAW_IRON, Items.RAW_COPPER,
            Items.COAL, Items.CHARCOAL, Items.LAPIS_LAZULI, Items.REDSTONE, Items.QUARTZ,
            Items.AMETHYST_SHARD, Items.DIAMOND_BLOCK, Items.EMERALD_BLOCK, Items.GOLD_BLOCK,
            Items.IRON_BLOCK, Items.ENDER_PEARL, Items.ENDER_EYE, Items.BLAZE_ROD, Items.BREEZE_ROD,
            Items.GHAST_TEAR, Items.MAGMA_CREAM, Items.BONE, Items.STRING, Items.GUNPOWDER,
            Items.LEATHER, Items.FEATHER, Items.SLIME_BALL, Items.EGG, Items.RABBIT_HIDE,
            Items.INK_SAC, Items.GLOW_INK_SAC, Items.PHANTOM_MEMBRANE, Items.ARROW,
            Items.SPECTRAL_ARROW, Items.SHULKER_SHELL, Items.NAUTILUS_SHELL,
            Items.PRISMARINE_SHARD, Items.PRISMARINE_CRYSTALS, Items.ARMADILLO_SCUTE,
            Items.TURTLE_SCUTE, Items.HONEYCOMB, Items.EXPERIENCE_BOTTLE, Items.NAME_TAG,
            Items.SADDLE, Items.LEAD, Items.GLOWSTONE_DUST, Items.BOOK, Items.PAPER,
            Items.SUGAR_CANE, Items.WHEAT, Items.COCOA_BEANS);

    public static boolean accepts(DogSettings.Collect mode, ItemStack stack) {
        // An empty stack is refused in every mode, ALL included.
        if (stack.isEmpty()) return false;
        // A switch expression over an enum with no default must cover every constant, so a new
        // Collect value will not compile until it is handled here.
        return switch (mode) {
            case OFF -> false;
            case ALL -> true;
            case FOOD -> isFood(stack);
            case GOOD -> isFood(stack) || isGood(stack);
        };
    }

    public static boolean isFood(ItemStack stack) {
        // The FOOD component marks an item as edible. BAD_FOOD items fail here, so GOOD mode takes
        // them only if an isGood rule matches.
        return stack.has(DataComponents.FOOD) && !BAD_FOOD.contains(stack.getItem());
    }

    private static boolean isGood(ItemStack stack) {
        if (VALUABLES.contains(stack.getItem())) return true;
        // Any stack with a durability limit counts, whatever the item.
        if (stack.has(DataComponents.MAX_DAMAGE)) return true; // tools, weapons and armor
        // Enchanted books hold stored enchantments rather than applied ones, so both are checked.
        if (stack.isEnchanted() || stack.has(DataComponents.STORED_ENCHANTMENTS)) return true;
        if (stack.getRarity() != Rarity.COMMON) return true; // uncommon, rare and epic items
        // Ores are matched by tag, so every block in each ore tag counts, deepslate variants
        // included.
        return stack.is(ItemTags.COAL_ORES) || stack.is(ItemTags.IRON_ORES)
                || stack.is(ItemTags.GOLD_ORES) || stack.is(ItemTags.DIAMOND_ORES)
                || stack.is(ItemTags.EMERALD_ORES) || stack.is(ItemTags.LAPIS_ORES)
                || stack.is(ItemTags.REDSTONE_ORES) || stack.is(ItemTags.COPPER_ORES);
    }
}
