// stand-in for Minecraft's item list: the items the mod names, and a few of each kind for the host
package net.minecraft.world.item;

import static net.minecraft.core.component.DataComponents.*;
import static net.minecraft.tags.ItemTags.*;

import java.lang.reflect.Field;
import java.util.Locale;

public final class Items {
	/**
	 * Saddles and enchanted books stack to 64 here, since only MAX_DAMAGE limits a stack;
	 * Minecraft stacks them to one.
	 */
	public static final Item ROTTEN_FLESH = new Item(FOOD), POISONOUS_POTATO = new Item(FOOD), SPIDER_EYE = new Item(FOOD),
			PUFFERFISH = new Item(FOOD), BREAD = new Item(FOOD), COOKED_BEEF = new Item(FOOD),
			IRON_SWORD = new Item(MAX_DAMAGE), ENCHANTED_BOOK = new Item(STORED_ENCHANTMENTS), NETHER_STAR = new Item(Rarity.RARE),
			IRON_ORE = new Item(IRON_ORES), DEEPSLATE_DIAMOND_ORE = new Item(DIAMOND_ORES), DIRT = new Item(), COBBLESTONE = new Item(),
			WHEAT_SEEDS = new Item(), DIAMOND = new Item(), EMERALD = new Item(), NETHERITE_INGOT = new Item(), NETHERITE_SCRAP = new Item(),
			ANCIENT_DEBRIS = new Item(), GOLD_INGOT = new Item(), IRON_INGOT = new Item(), COPPER_INGOT = new Item(),
			GOLD_NUGGET = new Item(), IRON_NUGGET = new Item(), RAW_GOLD = new Item(), RAW_IRON = new Item(), RAW_COPPER = new Item(),
			COAL = new Item(), CHARCOAL = new Item(), LAPIS_LAZULI = new Item(), REDSTONE = new Item(), QUARTZ = new Item(),
			AMETHYST_SHARD = new Item(), DIAMOND_BLOCK = new Item(), EMERALD_BLOCK = new Item(), GOLD_BLOCK = new Item(),
			IRON_BLOCK = new Item(), ENDER_PEARL = new Item(), ENDER_EYE = new Item(), BLAZE_ROD = new Item(), BREEZE_ROD = new Item(),
			GHAST_TEAR = new Item(), MAGMA_CREAM = new Item(), BONE = new Item(), STRING = new Item(), GUNPOWDER = new Item(),
			LEATHER = new Item(), FEATHER = new Item(), SLIME_BALL = new Item(), EGG = new Item(), RABBIT_HIDE = new Item(),
			INK_SAC = new Item(), GLOW_INK_SAC = new Item(), PHANTOM_MEMBRANE = new Item(), ARROW = new Item(),
			SPECTRAL_ARROW = new Item(), SHULKER_SHELL = new Item(), NAUTILUS_SHELL = new Item(),
			PRISMARINE_SHARD = new Item(), PRISMARINE_CRYSTALS = new Item(), ARMADILLO_SCUTE = new Item(),
			TURTLE_SCUTE = new Item(), HONEYCOMB = new Item(), EXPERIENCE_BOTTLE = new Item(), NAME_TAG = new Item(),
			SADDLE = new Item(), LEAD = new Item(), GLOWSTONE_DUST = new Item(), BOOK = new Item(), PAPER = new Item(),
			SUGAR_CANE = new Item(), WHEAT = new Item(), COCOA_BEANS = new Item();

	static {
		for (Field f : Items.class.getFields()) byName(f.getName()).name = f.getName().toLowerCase(Locale.ROOT);
	}

	/** The item with this name, as in "iron_sword"; used by the host's commands. */
	public static Item byName(String name) {
		try {
			// Unknown names throw here, where Minecraft's item registry gives air for an unknown
			// id.
			return (Item) Items.class.getField(name.toUpperCase(Locale.ROOT)).get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Unknown item: " + name);
		}
	}
}
