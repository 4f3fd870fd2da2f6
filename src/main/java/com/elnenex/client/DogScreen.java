/*
 * Draws the dog settings panel and turns clicks into Change packets for the server. The settings
 * field is a local copy: buttons update it at once, send the change and relabel, and apply later
 * overwrites it with the server's echo. Collar colour and sit state are read from the wolf itself,
 * so tick relabels every tick to pick up changes the server makes. init lays out the widgets, and
 * both render methods draw around them from the same left and top.
 */
package com.elnenex.client;

import com.elnenex.DogSettings;
import com.elnenex.Net;

import java.util.function.Function;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.DyeColor;

/** The dog settings GUI. Every change is sent to the server, which applies it and echoes the result. */
public class DogScreen extends Screen {
	/**
	 * Panel size in GUI units; init centres it and every drawing offset is relative to left and
	 * top.
	 */
	private static final int W = 330;
	private static final int H = 212;

	// Panel palette.
	private static final int ACCENT = 0xFFE0A050; // title
	private static final int PANEL = 0xF0201814;  // panel background
	private static final int EDGE = 0xFF6B4A2E;   // panel border
	private static final int TEXT = 0xFFF2E6D8;   // body text
	private static final int DIM = 0xFFB09A86;    // secondary text

	public final Wolf wolf;
	/**
	 * Replaced rather than mutated: each change builds a new value through a with-method.
	 */
	private DogSettings settings;

	private int left;
	private int top;

	private EditBox nameBox;
	private Button invincible;
	private Button regen;
	private Button collect;
	private Button behavior;
	private Button ownerSafe;
	private Button swift;
	private Button glow;
	private Button danger;
	private Button collar;
	private Button sit;

	public DogScreen(Wolf wolf, DogSettings settings) {
		super(Component.literal("Dog settings"));
		this.wolf = wolf;
		this.settings = settings;
	}

	public DogSettings settings() {
		return settings;
	}

	private void send(String key, String value) {
		ClientPlayNetworking.send(new Net.Change(wolf.getId(), key, value));
	}

	/** Applies the server's echo: rebuild labels, never the widgets (typing must survive). */
	public void apply(DogSettings s) {
		this.settings = s;
		refreshLabels();
	}

	private static Component onOff(String name, boolean on) {
		return Component.literal(name + ": ").append(Component.literal(on ? "ON" : "OFF").withColor(on ? 0x6BE06B : 0xE07A6B));
	}

	private void refreshLabels() {
		if (invincible == null) return; // widgets not built yet
		DogSettings s = settings;
		invincible.setMessage(onOff("Invincible", s.invincible()));
		regen.setMessage(onOff("Regeneration", s.regen()));
		collect.setMessage(Component.literal("Auto-collect: ").append(Component.literal(s.collect().label)
				.withColor(s.collect() == DogSettings.Collect.OFF ? 0xE07A6B : 0xF5D06B)));
		collect.setTooltip(Tooltip.create(Component.literal("Picks up dropped items near you and brings them to your inventory.\n\n" + s.collect().label + ": " + s.collect().help)));
		behavior.setMessage(Component.literal("Behavior: ").append(Component.literal(s.behavior().label).withColor(0xF5D06B)));
		behavior.setTooltip(Tooltip.create(Component.literal(s.behavior().label + ": " + s.behavior().help)));
		ownerSafe.setMessage(onOff("Safe from you", s.ownerSafe()));
		swift.setMessage(onOff("Swift paws", s.swift()));
		glow.setMessage(onOff("Glow", s.glow()));
		danger.setMessage(onOff("Danger alert", s.dangerBark()));
		// Collar and sit come from the wolf rather than settings, because their buttons send a
		// change without touching the local copy.
		DyeColor c = wolf.getCollarColor();
		collar.setMessage(Component.literal("Collar: ")
				.append(Component.literal("\u25a0 ").withColor(c.getTextureDiffuseColor() & 0xFFFFFF))
				.append(Component.literal(pretty(c))));
		sit.setMessage(Component.literal(wolf.isOrderedToSit() ? "Stand up" : "Sit"));
	}

	/**
	 * Turns the colour name into display text, so light_blue becomes "Light blue"; only the first
	 * letter is capitalised.
	 */
	private static String pretty(DyeColor c) {
		String n = c.getName().replace('_', ' ');
		return Character.toUpperCase(n.charAt(0)) + n.substring(1);
	}

	/**
	 * Builds an on/off button. A click reads the flag from the current settings, stores the
	 * flipped value locally through set, sends it as "true" or "false", and relabels. The label
	 * starts empty and is filled by refreshLabels.
	 */
	private Button toggle(int x, int y, int w, String key, Function<DogSettings, Boolean> get,
			Function<Boolean, DogSettings> set, String help) {
		return addRenderableWidget(Button.builder(Component.empty(), btn -> {
			boolean next = !get.apply(settings);
			// set reads the settings field when called, so the new value builds on the latest
			// local state.
			settings = set.apply(next);
			send(key, Boolean.toString(next));
			refreshLabels();
		}).bounds(x, y, w, 20).tooltip(Tooltip.create(Component.literal(help))).build());
	}

	@Override
	protected void init() {
		// Centres the panel: on a screen 430 wide, left is (430 - 330) / 2 = 50.
		left = (width - W) / 2;
		top = (height - H) / 2;
		// Controls start at left + 112, right of the preview frame that ends at left + 106. full
		// is 210 and half is (210 - 4) / 2 = 103, so two half buttons with a 4-unit gap fill a
		// row.
		int x = left + 112;
		int y = top + 22;
		int full = W - 120;
		int half = (full - 4) / 2;

		// Name row: edit box plus an apply button.
		nameBox = new EditBox(font, x, y, full - 54, 20, Component.literal("Name"));
		nameBox.setMaxLength(32);
		nameBox.setHint(Component.literal("Give your dog a name").withColor(0xFF8A7A6A));
		// Prefilled from the wolf, so each rebuild of the widgets shows the current name.
		nameBox.setValue(wolf.hasCustomName() ? wolf.getCustomName().getString() : "");
		addRenderableWidget(nameBox);
		addRenderableWidget(Button.builder(Component.literal("Rename"),
				b -> send("name", nameBox.getValue())).bounds(x + full - 50, y, 50, 20).build());
		y += 26;

		invincible = toggle(x, y, half, "invincible", DogSettings::invincible, v -> settings.withInvincible(v),
				"Nothing can hurt your dog: mobs, lava, falling, drowning, explosions. Only /kill and the void still work.");
		regen = toggle(x + half + 4, y, half, "regen", DogSettings::regen, v -> settings.withRegen(v),
				"Heals half a heart every 2 seconds.");
		y += 24;

		// Cycling buttons: click advances; for auto-collect, shift-click steps back.
		collect = addRenderableWidget(Button.builder(Component.empty(), b -> {
			DogSettings.Collect[] all = DogSettings.Collect.values();
			// Adding length - 1 modulo length steps back one: with four modes, ordinal 0
			// shift-clicked gives (0 + 3) % 4 = 3, the last mode.
			DogSettings.Collect next = all[(settings.collect().ordinal() + (hasShiftDown() ? all.length - 1 : 1)) % all.length];
			settings = settings.withCollect(next);
			send("collect", next.name());
			refreshLabels();
		}).bounds(x, y, full, 20).build());
		y += 24;
		behavior = addRenderableWidget(Button.builder(Component.empty(), b -> {
			DogSettings.Behavior[] all = DogSettings.Behavior.values();
			// Always advances; shift is not read here.
			DogSettings.Behavior next = all[(settings.behavior().ordinal() + 1) % all.length];
			settings = settings.withBehavior(next);
			send("behavior", next.name());
			refreshLabels();
		}).bounds(x, y, full, 20).build());
		y += 24;

		ownerSafe = toggle(x, y, half, "owner_safe", DogSettings::ownerSafe, v -> settings.withOwnerSafe(v),
				"Your own hits, arrows and explosions can't hurt your dog by accident.");
		swift = toggle(x + half + 4, y, half, "swift", DogSettings::swift, v -> settings.withSwift(v),
				"Runs 40% faster, so it keeps up when you sprint.");
		y += 24;

		glow = toggle(x, y, half, "glow", DogSettings::glow, v -> settings.withGlow(v),
				"Outlined through walls so you never lose your dog.");
		danger = toggle(x + half + 4, y, half, "danger_bark", DogSettings::dangerBark, v -> settings.withDangerBark(v),
				"Barks and makes hostile mobs near you glow for a few seconds, even behind walls.");
		y += 24;

		// third is (210 - 8) / 3 = 67, so the collar button is 87 wide, sit starts at x + 91 and
		// is 57 wide, and call starts at x + 152 and takes the remaining 58.
		int third = (full - 8) / 3;
		collar = addRenderableWidget(Button.builder(Component.empty(), b -> {
			DyeColor[] all = DyeColor.values();
			// The next colour is only sent, not stored; the label follows once the wolf's collar
			// changes and tick relabels.
			DyeColor next = all[(wolf.getCollarColor().ordinal() + (hasShiftDown() ? all.length - 1 : 1)) % all.length];
			send("collar", next.getName());
		}).bounds(x, y, third + 20, 20).tooltip(Tooltip.create(Component.literal("Click for the next color, shift-click to go back."))).build());
		// Sends the opposite of the wolf's current sit order.
		sit = addRenderableWidget(Button.builder(Component.empty(), b -> send("sit", Boolean.toString(!wolf.isOrderedToSit())))
				.bounds(x + third + 24, y, third - 10, 20).build());
		// The server ignores the value for this key, so an empty string is sent.
		addRenderableWidget(Button.builder(Component.literal("Call to me"), b -> send("call", ""))
				.bounds(x + 2 * third + 18, y, full - (2 * third + 18), 20)
				.tooltip(Tooltip.create(Component.literal("Teleports your dog to you."))).build());

		refreshLabels();
	}

	private static boolean hasShiftDown() {
		return Minecraft.getInstance().hasShiftDown();
	}

	@Override
	public void tick() {
		// The dog can die, despawn or run off while the GUI is open: close instead of erroring.
		if (!wolf.isAlive() || wolf.isRemoved() || minecraft.player == null
				|| minecraft.player.distanceToSqr(wolf) > 64.0 * 64.0) {
			onClose();
			return;
		}
		refreshLabels(); // keeps the labels in step with the wolf
	}

	@Override
	public boolean keyPressed(KeyEvent e) {
		// While typing a name, Enter (257) and keypad Enter (335) apply it.
		if (nameBox.isFocused() && (e.key() == 257 || e.key() == 335)) {
			send("name", nameBox.getValue());
			nameBox.setFocused(false);
			return true;
		}
		return super.keyPressed(e);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}

	@Override
	public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float a) {
		// Dim the world.
		g.fill(0, 0, width, height, 0x90000000);
		int l = left;
		int t = top;

		// Flat panel: outer frame, border, title bar.
		g.fill(l - 2, t - 2, l + W + 2, t + H + 2, 0xFF0E0A08);
		g.fill(l, t, l + W, t + H, PANEL);
		g.outline(l, t, W, H, EDGE);
		g.fill(l + 1, t + 1, l + W - 1, t + 16, 0xFF3A2A1E);

		// Preview frame (the avatar inside it is drawn in extractRenderState()).
		g.fill(l + 6, t + 22, l + 106, t + 126, 0xFF120D0A);
		g.outline(l + 6, t + 22, 100, 104, EDGE);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float a) {
		int l = left;
		int t = top;

		String name = wolf.hasCustomName() ? wolf.getCustomName().getString() : "Your dog";
		g.text(font, name, l + 7, t + 5, ACCENT, false);
		String modName = "Better Dogs";
		g.text(font, modName, l + W - font.width(modName) - 7, t + 5, DIM, false);

		// Avatar that follows the mouse.
		InventoryScreen.extractEntityInInventoryFollowsMouse(g, l + 7, t + 23, l + 105, t + 125, 52, 0.0625f, mouseX, mouseY, wolf);

		// Health bar under the preview: green, then yellow, then red as it drops.
		int bx = l + 6;
		int by = t + 132;
		int bw = 100;
		float hp = wolf.getHealth();
		// Clamped to at least 1 so hp / max never divides by zero.
		float max = Math.max(1.0f, wolf.getMaxHealth());
		g.fill(bx, by, bx + bw, by + 9, 0xFF120D0A);
		// A ratio of exactly 0.5 is not above 0.5, so half health already takes the middle colour.
		int fillColor = settings.invincible() ? 0xFFF5D06B
				: (hp / max > 0.5 ? 0xFF5BC85B : hp / max > 0.25 ? 0xFFE0B040 : 0xFFE05050);
		// The inner width is bw - 2 = 98; hp 10 of max 20 fills Math.round(98 * 0.5) = 49, and min
		// keeps the fill inside the bar when health exceeds max.
		g.fill(bx + 1, by + 1, bx + 1 + Math.round((bw - 2) * Math.min(1.0f, hp / max)), by + 8, fillColor);
		String hpText = settings.invincible() ? "Invincible"
				: String.format("%.0f / %.0f", hp, max);
		g.centeredText(font, hpText, bx + bw / 2, by + 1, 0xFFFFFFFF);

		// Live companion stats and the current collar, under the bar.
		int sy = by + 14;
		g.text(font, "Items fetched: " + settings.collected(), bx, sy, TEXT, false);
		g.text(font, "Mobs defeated: " + settings.kills(), bx, sy + 11, TEXT, false);
		g.text(font, wolf.isOrderedToSit() ? "Sitting" : "Following you", bx, sy + 22, DIM, false);
		// OR-ing in a full alpha byte makes the swatch opaque, whereas refreshLabels masks alpha
		// off to get a text colour.
		g.fill(bx, sy + 34, bx + 8, sy + 42, 0xFF000000 | wolf.getCollarColor().getTextureDiffuseColor());
		g.text(font, "Collar", bx + 11, sy + 34, DIM, false);

		// Called after the custom drawing, so whatever it draws sits on top of the panel text and
		// avatar.
		super.extractRenderState(g, mouseX, mouseY, a);
	}
}
