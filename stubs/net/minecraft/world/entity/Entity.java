// stand-in for Minecraft's entity: id, position, box, flags and Fabric's attachments, with no physics
package net.minecraft.world.entity;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public abstract class Entity {
	private static int lastId;
	private final int id = ++lastId;
	private final UUID uuid = UUID.randomUUID();
	private final EntityType<?> type;
	private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
	private Level level;
	private double x, y, z;
	private boolean removed, glowing;
	private int remainingFireTicks;
	private Component customName;
	public int tickCount;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	public void tick() {
		tickCount++;
		if (remainingFireTicks > 0) remainingFireTicks--;
	}

	public int getId() {
		return id;
	}

	public UUID getUUID() {
		return uuid;
	}

	public EntityType<?> getType() {
		return type;
	}

	public Level level() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void teleportTo(double x, double y, double z) {
		setPos(x, y, z);
	}

	public AABB getBoundingBox() {
		double r = type.width() / 2;
		return new AABB(x - r, y, z - r, x + r, y + type.height(), z + r);
	}

	public double distanceToSqr(Entity o) {
		double dx = x - o.x, dy = y - o.y, dz = z - o.z;
		return dx * dx + dy * dy + dz * dz;
	}

	public boolean isAlive() {
		return !removed;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void discard() {
		removed = true;
	}

	/** Nothing rides in this stand-in. */
	public boolean isPassenger() {
		return false;
	}

	public boolean hasGlowingTag() {
		return glowing;
	}

	public void setGlowingTag(boolean glowing) {
		this.glowing = glowing;
	}

	public boolean isOnFire() {
		return remainingFireTicks > 0;
	}

	public void setRemainingFireTicks(int ticks) {
		remainingFireTicks = ticks;
	}

	public void clearFire() {
		remainingFireTicks = 0;
	}

	public boolean hasCustomName() {
		return customName != null;
	}

	public Component getCustomName() {
		return customName;
	}

	public void setCustomName(Component name) {
		customName = name;
	}

	@SuppressWarnings("unchecked")
	public <A> A getAttachedOrElse(AttachmentType<A> type, A fallback) {
		return (A) attachments.getOrDefault(type, fallback);
	}

	@SuppressWarnings("unchecked")
	public <A> A setAttached(AttachmentType<A> type, A value) {
		// A null value is stored here and still counts as attached; Fabric's setAttached with null
		// removes the attachment instead.
		return (A) attachments.put(type, value);
	}

	public boolean hasAttached(AttachmentType<?> type) {
		return attachments.containsKey(type);
	}

	@SuppressWarnings("unchecked")
	public <A> A removeAttached(AttachmentType<A> type) {
		return (A) attachments.remove(type);
	}

	/** The persistent attachments, each under its id, written by its codec. */
	@SuppressWarnings("unchecked")
	public JsonObject save() {
		// Only attachments with a persistence codec are written; Minecraft's saved entity data
		// also holds position, health, name and the rest.
		JsonObject json = new JsonObject();
		attachments.forEach((type, value) -> {
			if (type.persistenceCodec() != null) json.add(type.identifier().toString(), ((AttachmentType<Object>) type).persistenceCodec().encode(value));
		});
		return json;
	}

	@SuppressWarnings("unchecked")
	public void load(JsonObject json) {
		json.entrySet().forEach(e -> {
			AttachmentType<Object> type = (AttachmentType<Object>) AttachmentRegistry.get(e.getKey());
			attachments.put(type, type.persistenceCodec().decode(e.getValue()));
		});
	}
}
