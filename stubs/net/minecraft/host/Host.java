// stand-in for Minecraft itself: a line-command host that runs the mod through the stand-in loader
package net.minecraft.host;

import com.elnenex.DogLogic;
import com.elnenex.Net;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.loader.KnotClassLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Reads one action a line from standard input and prints what follows. The owner stands at 0 0 0
 * in the overworld and is the client's player. Lines starting with # are skipped.
 */
public final class Host {
	private final Minecraft mc = Minecraft.getInstance();
	private final ServerLevel overworld = new ServerLevel(), nether = new ServerLevel();
	private final ServerPlayer owner = new ServerPlayer(overworld);
	private ServerPlayer stranger;
	private Wolf wolf;
	private Mob monster;
	private Screen shownScreen;
	private List<String> shownLabels = List.of();

	public static void main(String[] args) throws Exception {
		KnotClassLoader.start();
		new Host().run(new BufferedReader(new InputStreamReader(System.in)));
	}

	private void run(BufferedReader in) throws Exception {
		overworld.addFreshEntity(owner);
		mc.player = owner;
		mc.level = overworld.clientView();
		for (String line; (line = in.readLine()) != null; ) {
			line = line.strip();
			if (line.isEmpty() || line.startsWith("#")) continue;
			System.out.println("> " + line);
			// Every command runs to its end on this one thread, server and client parts alike,
			// whereas Minecraft runs its integrated server on a thread of its own.
			try {
				run(line.split(" +"), line);
			} catch (RuntimeException e) {
				System.out.println("  error: " + e);
			}
			report();
		}
	}

	private void run(String[] a, String line) throws Exception {
		switch (a[0]) {
			case "wolf" -> {
				wolf = spawn(new Wolf(overworld), a, 1, 2, 0);
				if (!line.contains("wild")) wolf.tame(owner);
				System.out.println("  wolf " + wolf.getId() + (wolf.isTame() ? " tamed by the owner" : " wild"));
			}
			case "zombie" -> monster = spawn(new Zombie(overworld), a, 1, 5, 5);
			case "creeper" -> monster = spawn(new Creeper(overworld), a, 1, 5, 5);
			case "item" -> {
				ItemEntity item = new ItemEntity(overworld, num(a, 3, 4), num(a, 4, 0), num(a, 5, 0), new ItemStack(Items.byName(a[1]), (int) num(a, 2, 1)));
				item.setDefaultPickUpDelay();
				overworld.addFreshEntity(item);
			}
			case "stranger" -> {
				stranger = new ServerPlayer(overworld);
				spawn(stranger, a, 1, 1, 1);
			}
			case "use" -> use(line.contains("stranger") ? stranger : owner, line.contains("shift"));
			case "spectator" -> owner.setSpectator(line.contains("on"));
			case "click" -> click(line.contains(" shift ") ? line.substring(line.indexOf(" shift ") + 7) : line.substring(6), line.contains(" shift "));
			case "type" -> {
				EditBox box = (EditBox) widget(null);
				box.setFocused(true);
				box.insertText(line.substring(5));
			}
			case "key" -> System.out.println("  handled: " + mc.gui.screen().keyPressed(new KeyEvent(Integer.parseInt(a[1]))));
			case "tick" -> {
				// Each pass ticks both levels and then the client in lockstep; in Minecraft the
				// integrated server and the client tick on separate threads.
				for (int i = 0, n = (int) num(a, 1, 1); i < n; i++) {
					overworld.tick();
					nether.tick();
					mc.tick();
				}
			}
			case "hurt" -> {
				DamageSource source = switch (a[1]) {
					case "owner" -> new DamageSource("player_attack", owner);
					case "stranger" -> new DamageSource("player_attack", stranger);
					case "arrow" -> new DamageSource("arrow", owner);
					case "monster" -> new DamageSource("mob_attack", monster);
					case "fire" -> {
						wolf.setRemainingFireTicks(100);
						yield new DamageSource("in_fire", null);
					}
					case "void" -> new DamageSource("out_of_world", null);
					default -> throw new IllegalArgumentException("source is owner, stranger, arrow, monster, fire or void");
				};
				System.out.println("  hurt: " + wolf.hurt(source, (float) num(a, 2, 4)));
			}
			case "kill" -> ("owner".equals(a[1]) ? owner : monster).hurt(new DamageSource("mob_attack", wolf), 1000);
			case "health" -> wolf.setHealth(Float.parseFloat(a[1]));
			case "move" -> owner.teleportTo(num(a, 1, 0), num(a, 2, 0), num(a, 3, 0));
			case "dimension" -> {
				ServerLevel level = "nether".equals(a[1]) ? nether : overworld;
				level.addFreshEntity(owner);
				mc.level = level.clientView();
			}
			case "reload" -> {
				System.out.println("  saved: " + wolf.save());
				Wolf loaded = new Wolf(overworld);
				loaded.setPos(wolf.getX(), wolf.getY(), wolf.getZ());
				// Ownership is carried over by hand because save() here writes only persistent
				// attachments, while Minecraft's saved entity data also holds the owner, health,
				// position and the rest.
				if (wolf.isTame()) loaded.tame(wolf.getOwner());
				loaded.load(wolf.save());
				wolf.discard();
				overworld.addFreshEntity(loaded);
				wolf = loaded;
				System.out.println("  reloaded as wolf " + wolf.getId());
			}
			case "change" -> ClientPlayNetworking.send(new Net.Change(wolf.getId(), a[1], a.length > 2 ? line.substring(line.indexOf(a[1]) + a[1].length() + 1) : ""));
			case "server" -> Net.apply(wolf, owner, a[1], a.length > 2 ? a[2] : "");
			case "status" -> status();
			case "png" -> {
				Screen s = mc.gui.screen();
				GuiGraphicsExtractor g = new GuiGraphicsExtractor(s.width, s.height);
				s.extractBackground(g, 0, 0, 0);
				s.extractRenderState(g, 0, 0, 0);
				ImageIO.write(g.image, "png", new File(a[1]));
				System.out.println("  wrote " + a[1]);
			}
			default -> System.out.println("  unknown command; see README.md");
		}
	}

	private <T extends Entity> T spawn(T entity, String[] a, int at, double x, double z) {
		entity.setPos(num(a, at, x), 0, num(a, at + 1, z));
		overworld.addFreshEntity(entity);
		return entity;
	}

	/** The number at index i, or the fallback when the line is shorter or has a word there. */
	private static double num(String[] a, int i, double fallback) {
		return i < a.length && a[i].matches("-?[0-9.]+") ? Double.parseDouble(a[i]) : fallback;
	}

	/** As Minecraft does: each hand in turn, on the client and then on the server, until one is not PASS. */
	private void use(Player player, boolean shift) {
		player.setShiftKeyDown(shift);
		for (InteractionHand hand : InteractionHand.values()) {
			InteractionResult client = UseEntityCallback.EVENT.invoker().interact(player, mc.level, hand, wolf, null);
			InteractionResult server = UseEntityCallback.EVENT.invoker().interact(player, player.level(), hand, wolf, null);
			System.out.println("  " + hand + ": client " + client + ", server " + server);
			if (client != InteractionResult.PASS) break;
		}
		if (player.isSpectator() || !shift) System.out.println("  (normal interaction)");
		player.setShiftKeyDown(false);
	}

	private void click(String label, boolean shift) {
		mc.setShiftDown(shift);
		((Button) widget(label)).onPress();
		mc.setShiftDown(false);
	}

	/** The open screen's button whose label starts with the text, or its text box for null. */
	private AbstractWidget widget(String label) {
		for (AbstractWidget w : mc.gui.screen().children()) {
			if (label == null ? w instanceof EditBox : w instanceof Button && w.getMessage().getString().toLowerCase().startsWith(label.toLowerCase())) return w;
		}
		throw new IllegalArgumentException("no such widget on the screen: " + label);
	}

	private void report() {
		for (Player p : stranger == null ? List.of(owner) : List.of(owner, stranger)) {
			for (String m : p.messages) System.out.println("  " + (p == owner ? "owner" : "stranger") + " sees " + m);
			p.messages.clear();
		}
		for (ServerLevel level : List.of(overworld, nether)) {
			level.effects.forEach(e -> System.out.println("  " + e));
			level.effects.clear();
		}
		Screen s = mc.gui.screen();
		List<String> labels = new ArrayList<>();
		if (s != null) for (AbstractWidget w : s.children()) labels.add(w instanceof EditBox b ? "[" + b.getValue() + "]" : w.getMessage().getString());
		if (s != shownScreen) System.out.println(s == null ? "  screen closed" : "  screen opened: " + s.getTitle().getString() + " " + labels);
		else if (s != null && !labels.equals(shownLabels)) System.out.println("  screen refreshed: " + labels);
		shownScreen = s;
		shownLabels = labels;
	}

	private void status() {
		System.out.printf("  wolf %d at %.1f %.1f %.1f, health %.0f/%.0f, %s, %s, name %s, collar %s%n", wolf.getId(), wolf.getX(), wolf.getY(), wolf.getZ(),
				wolf.getHealth(), wolf.getMaxHealth(), wolf.isAlive() ? "alive" : "dead", wolf.isTame() ? "tame" : "wild",
				wolf.hasCustomName() ? wolf.getCustomName().getString() : "-", wolf.getCollarColor().getName());
		System.out.printf("  sitting %s, glowing %s, on fire %s, speed %.2f, target %s%n", wolf.isOrderedToSit(), wolf.hasGlowingTag(), wolf.isOnFire(),
				wolf.getAttribute(Attributes.MOVEMENT_SPEED).getValue(), wolf.getTarget() == null ? "-" : wolf.getTarget().getType().name() + " " + wolf.getTarget().getId());
		System.out.println("  " + DogLogic.settings(wolf));
		System.out.printf("  owner at %.1f %.1f %.1f in the %s, %s, inventory %s%n", owner.getX(), owner.getY(), owner.getZ(),
				owner.level() == nether ? "nether" : "overworld", owner.isAlive() ? "alive" : "dead", owner.getInventory());
		if (monster != null) System.out.println("  " + monster.getType().name() + " " + monster.getId() + (monster.isAlive() ? " alive" : " dead") + (monster.hasEffect(MobEffects.GLOWING) ? ", glowing" : ""));
	}
}
