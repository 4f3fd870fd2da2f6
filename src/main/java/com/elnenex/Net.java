/*
 * Defines the two custom payloads and the server side of the dog settings protocol. A client
 * Change names a wolf by entity id and carries a key and a value string. The receiver checks
 * ownership and distance, applies the change through apply, and replies with a DogState snapshot
 * whose open flag tells the client whether to open the screen or only refresh one.
 */
package com.elnenex;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.item.DyeColor;

/** Network protocol. Dumb by design: the server is the only referee. */
public final class Net {
	private Net() {}

	/**
	 * Both payload types are registered before the receiver, since Fabric refuses receivers and
	 * sends for a type whose codec is not registered.
	 */
	public static void init() {
		PayloadTypeRegistry.clientboundPlay().register(DogState.TYPE, DogState.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(Change.TYPE, Change.CODEC);

		ServerPlayNetworking.registerGlobalReceiver(Change.TYPE, (change, context) -> {
			ServerPlayer player = context.player();
			// The id comes from the client, so the lookup may return null or a non-wolf; the
			// pattern match below rejects both.
			Entity entity = player.level().getEntity(change.entityId());
			// Only the owner of a tamed wolf within 48 blocks may change it.
			if (!(entity instanceof Wolf wolf) || !wolf.isTame() || !wolf.isOwnedBy(player)) return;
			// Compares squared distances to avoid a square root: 48 squared is 2304, so a player
			// 50 blocks away (2500) is ignored.
			if (player.distanceToSqr(wolf) > 48.0 * 48.0) return;
			apply(wolf, player, change.key(), change.value());
			// Echoes with open false, so the client refreshes an open screen instead of opening a
			// new one.
			send(player, wolf, false);
		});
	}

	/** Sends the wolf's settings to the player; open asks the client to open the GUI. */
	public static void send(ServerPlayer player, Wolf wolf, boolean open) {
		ServerPlayNetworking.send(player, new DogState(wolf.getId(), DogLogic.settings(wolf), open));
	}

	/** Validates and applies one change. Unknown keys and bad values are ignored, never trusted. */
	public static void apply(Wolf wolf, ServerPlayer owner, String key, String value) {
		// parseBoolean yields true only for "true" in any letter case; any other value turns a
		// flag off.
		boolean on = Boolean.parseBoolean(value);
		switch (key) {
			case "invincible" -> DogLogic.update(wolf, s -> s.withInvincible(on));
			case "regen" -> DogLogic.update(wolf, s -> s.withRegen(on));
			case "owner_safe" -> DogLogic.update(wolf, s -> s.withOwnerSafe(on));
			case "glow" -> DogLogic.update(wolf, s -> s.withGlow(on));
			case "swift" -> DogLogic.update(wolf, s -> s.withSwift(on));
			case "danger_bark" -> DogLogic.update(wolf, s -> s.withDangerBark(on));
			case "collect" -> {
				// The value must equal a constant name exactly, case included; no match leaves the
				// setting unchanged.
				for (DogSettings.Collect m : DogSettings.Collect.values()) {
					if (m.name().equals(value)) {
						DogLogic.update(wolf, s -> s.withCollect(m));
					}
				}
			}
			case "behavior" -> {
				for (DogSettings.Behavior b : DogSettings.Behavior.values()) {
					if (b.name().equals(value)) {
						DogLogic.update(wolf, s -> s.withBehavior(b));
						// Passive drops the current target at once.
						if (b == DogSettings.Behavior.PASSIVE) {
							wolf.setTarget(null);
						}
					}
				}
			}
			case "name" -> {
				// A blank name clears the custom name; otherwise it is trimmed and cut to 32
				// characters.
				String name = value.strip();
				wolf.setCustomName(name.isEmpty() ? null : Component.literal(name.length() > 32 ? name.substring(0, 32) : name));
			}
			case "collar" -> {
				// An unknown colour name yields the null default, so it changes nothing.
				DyeColor color = DyeColor.byName(value, null);
				if (color != null) {
					DogLogic.setCollar(wolf, color);
				}
			}
			case "sit" -> {
				wolf.setOrderedToSit(on);
				wolf.setInSittingPose(on);
				wolf.getNavigation().stop();
				wolf.setTarget(null);
			}
			case "call" -> DogLogic.callToOwner(wolf, owner);
			default -> {}
		}
	}

	public record DogState(int entityId, DogSettings settings, boolean open) implements CustomPacketPayload {
		public static final Type<DogState> TYPE = new Type<>(ElneNex.id("dog_state"));
		public static final StreamCodec<RegistryFriendlyByteBuf, DogState> CODEC = StreamCodec.composite(
				ByteBufCodecs.VAR_INT, DogState::entityId,
				DogSettings.STREAM_CODEC, DogState::settings,
				ByteBufCodecs.BOOL, DogState::open,
				DogState::new
		);

		@Override
		public Type<DogState> type() {
			return TYPE;
		}
	}

	public record Change(int entityId, String key, String value) implements CustomPacketPayload {
		public static final Type<Change> TYPE = new Type<>(ElneNex.id("change"));
		/**
		 * These caps bound what a client can send: a key of up to 32 characters and a value of up
		 * to 64.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, Change> CODEC = StreamCodec.composite(
				ByteBufCodecs.VAR_INT, Change::entityId,
				ByteBufCodecs.stringUtf8(32), Change::key,
				ByteBufCodecs.stringUtf8(64), Change::value,
				Change::new
		);

		@Override
		public Type<Change> type() {
			return TYPE;
		}
	}
}
