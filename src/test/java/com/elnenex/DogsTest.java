/*
 * Drives the mod end to end in one process: load starts its entrypoints once, and world builds a
 * fresh server level before each test with an owner and a wolf tamed to them, pointing the shared
 * client at that owner and a client view of the level. Tests act as a player would: use fires the
 * use-entity callback, change sends a Change payload and click presses buttons on the open screen,
 * each ending in a client tick. tick advances only the server level, and results are read back
 * through DogLogic.settings, the wolf's own state and the players' recorded messages.
 */
package com.elnenex;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import com.elnenex.client.DogScreen;
import java.util.List;
import net.fabricmc.loader.KnotClassLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the mod as the stand-in loader starts it, with the owner at 0 0 0 and a tame wolf at 2 0 0. */
class DogsTest {
	/**
	 * Shared by every test, so world() resets its player, level and screen each time.
	 */
	final Minecraft mc = Minecraft.getInstance();
	ServerLevel level;
	ServerPlayer owner;
	Wolf wolf;

	@BeforeAll
	static void load() throws Exception {
		// Runs the mod's entrypoints; later calls return at once.
		KnotClassLoader.start();
	}

	/**
	 * mc.player is set to the owner because change() sends its payload as whoever mc.player is.
	 */
	@BeforeEach
	void world() {
		level = new ServerLevel();
		owner = new ServerPlayer(level);
		level.addFreshEntity(owner);
		wolf = new Wolf(level);
		wolf.setPos(2, 0, 0);
		level.addFreshEntity(wolf);
		wolf.tame(owner);
		mc.player = owner;
		mc.level = level.clientView();
		mc.gui.setScreen(null);
	}

	/**
	 * A plain use passes, so shift is held; the callback runs against the client view and against
	 * the server level, as both sides of a right-click do.
	 */
	void use(ServerPlayer player) {
		player.setShiftKeyDown(true);
		UseEntityCallback.EVENT.invoker().interact(player, mc.level, InteractionHand.MAIN_HAND, wolf, null);
		UseEntityCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, wolf, null);
		mc.tick();
	}

	void change(String key, String value) {
		// Send decodes the payload and applies the change on the server before it returns.
		ClientPlayNetworking.send(new Net.Change(wolf.getId(), key, value));
		mc.tick();
	}

	/**
	 * Matches by label prefix and presses every match; shift is released afterwards so later
	 * clicks are unshifted.
	 */
	void click(String label, boolean shift) {
		mc.setShiftDown(shift);
		for (AbstractWidget w : mc.gui.screen().children()) {
			if (w instanceof Button b && b.getMessage().getString().startsWith(label)) b.onPress();
		}
		mc.setShiftDown(false);
		mc.tick();
	}

	void tick(int n) {
		for (int i = 0; i < n; i++) level.tick();
	}

	@Test
	void ownerOpensTheScreenAndChangesSettingsStrangerIsRefused() {
		use(owner);
		assertNotNull(mc.gui.screen());
		change("glow", "true");
		// Spaces around the name must be trimmed.
		change("name", "  Rex  ");
		assertTrue(DogLogic.settings(wolf).glow());
		assertEquals("Rex", wolf.getCustomName().getString());
		ServerPlayer stranger = new ServerPlayer(level);
		level.addFreshEntity(stranger);
		use(stranger);
		// The refusal must be the stranger's first chat message.
		assertEquals("[chat] That's not your dog.", stranger.messages.get(0));
	}

	@Test
	void screenButtonsAndNameBoxSendChangesAndTheScreenClosesWhenTheWolfIsGone() {
		use(owner);
		click("Glow", false);
		// With shift, Auto-collect jumps from OFF to ALL in one press; the unshifted Behavior
		// press moves to its second value.
		click("Auto-collect", true);
		click("Behavior", false);
		DogSettings s = DogLogic.settings(wolf);
		assertEquals(List.of(true, DogSettings.Collect.ALL, DogSettings.Behavior.values()[1]), List.of(s.glow(), s.collect(), s.behavior()));
		// The screen must hold the server's settings after the clicks.
		assertEquals(s, ((DogScreen) mc.gui.screen()).settings());
		EditBox box = (EditBox) mc.gui.screen().children().get(0);
		box.setFocused(true);
		box.insertText("Rex");
		// 257 is GLFW's Enter key, which commits the typed name.
		mc.gui.screen().keyPressed(new KeyEvent(257));
		mc.tick();
		assertEquals("Rex", wolf.getCustomName().getString());
		// Removing the wolf must close the screen on the next client tick.
		wolf.discard();
		mc.tick();
		assertNull(mc.gui.screen());
	}

	@Test
	void noShiftAWildWolfOrASpectatorPass() {
		// No shift, a spectator and an untamed wolf must each give PASS, leaving the use to other
		// handlers.
		owner.setShiftKeyDown(false);
		assertEquals(InteractionResult.PASS, UseEntityCallback.EVENT.invoker().interact(owner, level, InteractionHand.MAIN_HAND, wolf, null));
		owner.setShiftKeyDown(true);
		owner.setSpectator(true);
		assertEquals(InteractionResult.PASS, UseEntityCallback.EVENT.invoker().interact(owner, level, InteractionHand.MAIN_HAND, wolf, null));
		owner.setSpectator(false);
		wolf.tame(null);
		assertEquals(InteractionResult.PASS, UseEntityCallback.EVENT.invoker().interact(owner, level, InteractionHand.MAIN_HAND, wolf, null));
	}

	@Test
	void networkFormatRoundTripsFoldsOrdinalsAndCapsStrings() {
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
		Net.DogState state = new Net.DogState(7, DogSettings.DEFAULT.withGlow(true).withCollect(DogSettings.Collect.GOOD).addKill(), true);
		Net.DogState.CODEC.encode(buf, state);
		// The round trip must consume exactly what was written, since the next bytes share this
		// buffer.
		assertEquals(state, Net.DogState.CODEC.decode(buf));
		// Collect byte 4 and behavior byte 5 must decode to FOOD and the last Behavior rather than
		// fail; the two ints become collected 2 and kills 3.
		buf.writeByte(4).writeByte(5).writeByte(-1).writeInt(2).writeInt(3);
		DogSettings folded = DogSettings.STREAM_CODEC.decode(buf);
		assertEquals(List.of(DogSettings.Collect.FOOD, DogSettings.Behavior.values()[DogSettings.Behavior.values().length - 1], 2, 3),
				List.of(folded.collect(), folded.behavior(), folded.collected(), folded.kills()));
		// A 33-character key must make encoding throw.
		assertThrows(IllegalArgumentException.class, () -> Net.Change.CODEC.encode(buf, new Net.Change(1, "k".repeat(33), "")));
	}

	@Test
	void itemFilterModes() {
		for (DogSettings.Collect mode : DogSettings.Collect.values()) assertFalse(ItemFilter.accepts(mode, new ItemStack(Items.BREAD, 0)));
		assertFalse(ItemFilter.accepts(DogSettings.Collect.OFF, new ItemStack(Items.BREAD, 1)));
		assertTrue(ItemFilter.accepts(DogSettings.Collect.ALL, new ItemStack(Items.DIRT, 1)));
		// FOOD refuses rotten flesh even though it is edible.
		assertFalse(ItemFilter.accepts(DogSettings.Collect.FOOD, new ItemStack(Items.ROTTEN_FLESH, 1)));
		assertFalse(ItemFilter.accepts(DogSettings.Collect.FOOD, new ItemStack(Items.DIAMOND, 1)));
		for (Item good : List.of(Items.DIAMOND, Items.IRON_SWORD, Items.ENCHANTED_BOOK, Items.NETHER_STAR, Items.DEEPSLATE_DIAMOND_ORE, Items.BREAD)) {
			// The item's name is the failure message, showing which item was refused.
			assertTrue(ItemFilter.accepts(DogSettings.Collect.GOOD, new ItemStack(good, 1)), good.toString());
		}
		assertFalse(ItemFilter.accepts(DogSettings.Collect.GOOD, new ItemStack(Items.COBBLESTONE, 1)));
		assertFalse(ItemFilter.accepts(DogSettings.Collect.GOOD, new ItemStack(Items.SPIDER_EYE, 1)));
	}

	@Test
	void changesAreRefusedFarAwayAndBadValuesChangeNothing() {
		// 58 blocks from the wolf, too far for a change to apply.
		owner.teleportTo(60, 0, 0);
		change("glow", "true");
		assertFalse(DogLogic.settings(wolf).glow());
		owner.teleportTo(0, 0, 0);
		// All three values are refused, except that the over-long name is cut to 32 characters.
		change("collect", "food");
		change("collar", "plaid");
		change("name", "x".repeat(40));
		assertEquals(DogSettings.Collect.OFF, DogLogic.settings(wolf).collect());
		assertEquals(DyeColor.RED, wolf.getCollarColor());
		assertEquals(32, wolf.getCustomName().getString().length());
		change("name", " ");
		assertFalse(wolf.hasCustomName());
	}

	@Test
	void settingsSurviveSaveAndLoadAndMissingKeysTakeDefaults() {
		DogLogic.update(wolf, s -> s.withBehavior(DogSettings.Behavior.GUARD).addKill());
		Wolf loaded = new Wolf(level);
		loaded.load(wolf.save());
		assertEquals(DogLogic.settings(wolf), DogLogic.settings(loaded));
		// An unknown behavior string falls back to the first Behavior; the missing ownerSafe key
		// defaults to true.
		DogSettings read = DogSettings.CODEC.decode(JsonParser.parseString("{\"behavior\":\"nonsense\"}"));
		assertEquals(DogSettings.Behavior.values()[0], read.behavior());
		assertTrue(read.ownerSafe());
	}

	@Test
	void tickAppliesSwiftAndGlow() {
		DogLogic.update(wolf, s -> s.withSwift(true).withGlow(true));
		tick(1);
		assertEquals(0.42, wolf.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), 1e-9);
		assertTrue(wolf.hasGlowingTag());
	}

	@Test
	void damageRulesAndKillCount() {
		// The owner's arrow is refused even without invincible.
		assertFalse(wolf.hurt(new DamageSource("arrow", owner), 4));
		DogLogic.update(wolf, s -> s.withInvincible(true));
		// Invincible blocks mob attacks but not out_of_world damage.
		assertFalse(wolf.hurt(new DamageSource("mob_attack", null), 4));
		assertTrue(wolf.hurt(new DamageSource("out_of_world", null), 4));
		Zombie zombie = new Zombie(level);
		level.addFreshEntity(zombie);
		zombie.hurt(new DamageSource("mob_attack", wolf), 1000);
		// Both victims die to the wolf, but only the zombie may count, leaving kills at 1.
		owner.hurt(new DamageSource("mob_attack", wolf), 1000);
		assertEquals(1, DogLogic.settings(wolf).kills());
	}

	@Test
	void fetchBringsAcceptedItemsToTheOwner() {
		DogLogic.update(wolf, s -> s.withCollect(DogSettings.Collect.FOOD));
		// An item taken by someone else is not delivered on a tick where goals aren't rechecked.
		ItemEntity gone = new ItemEntity(level, 4, 0, 0, new ItemStack(Items.BREAD, 3));
		level.addFreshEntity(gone);
		tick(1);
		gone.discard();
		wolf.setPos(4, 0, 0);
		wolf.goalSelector.getAvailableGoals().stream().filter(g -> g instanceof FetchItemsGoal).findFirst().orElseThrow().tick();
		assertEquals(0, owner.getInventory().countItem(Items.BREAD));
		assertEquals(0, DogLogic.settings(wolf).collected());
		wolf.setPos(2, 0, 0);
		// Dirt at 6 is not food and must be left; the three breads add 3 to collected, one per
		// item.
		level.addFreshEntity(new ItemEntity(level, 6, 0, 0, new ItemStack(Items.DIRT, 1)));
		level.addFreshEntity(new ItemEntity(level, 4, 0, 0, new ItemStack(Items.BREAD, 3)));
		tick(80);
		assertEquals(3, owner.getInventory().countItem(Items.BREAD));
		assertEquals(0, owner.getInventory().countItem(Items.DIRT));
		assertEquals(3, DogLogic.settings(wolf).collected());
	}

	@Test
	void overflowIsDroppedAsTheOwnersThrowAndAnUnreachableItemIsSkippedFor30Seconds() {
		DogLogic.update(wolf, s -> s.withCollect(DogSettings.Collect.ALL));
		// 36 stacks of 64 fill the 36 main slots, so the fetched bread must be dropped near the
		// owner with the owner as its owner.
		owner.getInventory().add(new ItemStack(Items.DIRT, 36 * 64));
		level.addFreshEntity(new ItemEntity(level, 4, 0, 0, new ItemStack(Items.BREAD, 3)));
		tick(200);
		assertEquals(3, DogLogic.settings(wolf).collected());
		ItemEntity drop = level.getEntitiesOfClass(ItemEntity.class, owner.getBoundingBox().inflate(2, 2, 2)).get(0);
		assertSame(owner, drop.getOwner());
		// Out of reach at y 3, then lowered after 200 ticks: it must still be uncollected 500
		// ticks after it appeared, inside the 600-tick skip, and collected by 900.
		ItemEntity high = new ItemEntity(level, 4, 3, 0, new ItemStack(Items.DIRT, 1));
		level.addFreshEntity(high);
		tick(200);
		high.setPos(4, 0, 0);
		tick(300);
		assertEquals(3, DogLogic.settings(wolf).collected());
		tick(400);
		assertEquals(4, DogLogic.settings(wolf).collected());
	}

	@Test
	void guardTargetsMonstersButNotCreepersNorWhileSitting() {
		DogLogic.update(wolf, s -> s.withBehavior(DogSettings.Behavior.GUARD));
		// The creeper at 3 is nearer than the zombie, so choosing the zombie shows creepers are
		// excluded, not just outranked.
		Creeper creeper = new Creeper(level);
		creeper.setPos(3, 0, 0);
		level.addFreshEntity(creeper);
		Zombie zombie = new Zombie(level);
		zombie.setPos(5, 0, 5);
		level.addFreshEntity(zombie);
		wolf.setOrderedToSit(true);
		tick(2);
		assertNull(wolf.getTarget());
		wolf.setOrderedToSit(false);
		tick(2);
		assertSame(zombie, wolf.getTarget());
	}

	@Test
	void regenPassiveFireDangerBarkAndUntamedDropsItsSettings() {
		Zombie zombie = new Zombie(level);
		zombie.setPos(0, 0, 10);
		level.addFreshEntity(zombie);
		wolf.setTarget(zombie);
		// 200 fire ticks outlast the 120 ticks run, so the fire going out must come from
		// invincible.
		wolf.setHealth(10);
		wolf.setRemainingFireTicks(200);
		DogLogic.update(wolf, s -> s.withRegen(true).withBehavior(DogSettings.Behavior.PASSIVE).withInvincible(true).withDangerBark(true));
		tick(120);
		// Regen must add exactly 3 health over those 120 ticks.
		assertEquals(13, wolf.getHealth());
		assertNull(wolf.getTarget());
		assertFalse(wolf.isOnFire());
		// Danger bark must mark the zombie 10 blocks away with glowing.
		assertTrue(zombie.hasEffect(MobEffects.GLOWING));
		// Untaming must remove the settings attachment on the next tick.
		wolf.tame(null);
		tick(1);
		assertFalse(wolf.hasAttached(ElneNex.SETTINGS));
	}

	@Test
	void collarSitAndCall() {
		change("collar", "blue");
		assertEquals(DyeColor.BLUE, wolf.getCollarColor());
		change("sit", "true");
		assertTrue(wolf.isOrderedToSit());
		owner.teleportTo(10, 0, 3);
		// Call must stand the wolf up and bring it to the owner's x.
		change("call", "");
		assertFalse(wolf.isOrderedToSit());
		assertEquals(10, wolf.getX());
		// A player in another level must get the other-dimension message.
		ServerPlayer away = new ServerPlayer(new ServerLevel());
		DogLogic.callToOwner(wolf, away);
		assertEquals("[action bar] Your dog is in another dimension.", away.messages.get(0));
	}
}
