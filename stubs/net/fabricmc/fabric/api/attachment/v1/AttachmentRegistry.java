// stand-in for Fabric API's attachment registry
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;
import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
	private static final Map<String, AttachmentType<?>> TYPES = new HashMap<>();

	public static <A> AttachmentType<A> create(Identifier id, UnaryOperator<Builder<A>> setup) {
		AttachmentType<A> type = new AttachmentType<>(id, setup.apply(new Builder<>()).codec);
		TYPES.put(id.toString(), type);
		return type;
	}

	/** The type saved under this id, for loading an entity. */
	public static AttachmentType<?> get(String id) {
		AttachmentType<?> type = TYPES.get(id);
		if (type == null) throw new IllegalArgumentException("Unknown attachment type: " + id);
		return type;
	}

	/**
	 * This stub's builder has only persistent; Fabric's also offers initializer and copyOnDeath.
	 */
	public static final class Builder<A> {
		private Codec<A> codec;

		public Builder<A> persistent(Codec<A> codec) {
			this.codec = codec;
			return this;
		}
	}
}
