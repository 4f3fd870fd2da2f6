// stand-in for Minecraft's level: the entities in one dimension and its game time
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class Level {
	protected final List<Entity> entities;
	private final boolean clientSide;
	private long gameTime;

	public Level(boolean clientSide, List<Entity> entities) {
		this.clientSide = clientSide;
		this.entities = entities;
	}

	public boolean isClientSide() {
		return clientSide;
	}

	public long getGameTime() {
		return gameTime;
	}

	public Entity getEntity(int id) {
		for (Entity e : entities) if (e.getId() == id) return e;
		return null;
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
		// Spectators are included here; Minecraft's two-argument form leaves them out.
		return getEntitiesOfClass(type, box, e -> true);
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
		return entities.stream().filter(e -> type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box))
				.map(type::cast).filter(filter).toList();
	}

	/** Adds the entity here, taking it out of the level it was in. */
	public boolean addFreshEntity(Entity entity) {
		// Minecraft's addFreshEntity does not take the entity out of another level.
		entity.level().entities.remove(entity);
		entity.setLevel(this);
		entities.add(entity);
		return true;
	}

	public void tick() {
		gameTime++;
		for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
		entities.removeIf(Entity::isRemoved);
	}
}
