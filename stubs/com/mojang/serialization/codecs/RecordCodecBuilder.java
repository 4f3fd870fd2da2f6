// stand-in for DataFixerUpper's RecordCodecBuilder: a JSON object with one key per field
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
	public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
		return builder.apply(new Instance<>());
	}

	private JsonElement encodeFrom(O value) {
		return field.codec().encode(getter.apply(value));
	}

	/** A missing key takes the field's default. */
	private F decodeFrom(JsonObject json) {
		JsonElement e = json.get(field.name());
		return e == null ? field.defaultValue() : field.codec().decode(e);
	}

	private static <O> Codec<O> codec(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
		return Codec.of(value -> {
			JsonObject json = new JsonObject();
			// Every field is written here, even one equal to its default, which DataFixerUpper's
			// optionalFieldOf leaves out.
			for (var f : fields) json.add(f.field.name(), f.encodeFrom(value));
			return json;
		}, json -> constructor.apply(fields.stream().map(f -> f.decodeFrom(json.getAsJsonObject())).toArray()));
	}

	public static final class Instance<O> {
		/**
		 * Only a ten-field group exists in this stub; DataFixerUpper's Instance has group for one
		 * to sixteen fields.
		 */
		public <F1, F2, F3, F4, F5, F6, F7, F8, F9, F10> Group10<O, F1, F2, F3, F4, F5, F6, F7, F8, F9, F10> group(
				RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
				RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6,
				RecordCodecBuilder<O, F7> f7, RecordCodecBuilder<O, F8> f8, RecordCodecBuilder<O, F9> f9,
				RecordCodecBuilder<O, F10> f10) {
			return new Group10<>(List.of(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10));
		}
	}

	public record Group10<O, F1, F2, F3, F4, F5, F6, F7, F8, F9, F10>(List<RecordCodecBuilder<O, ?>> fields) {
		@SuppressWarnings("unchecked")
		public Codec<O> apply(Instance<O> instance, Function10<F1, F2, F3, F4, F5, F6, F7, F8, F9, F10, O> constructor) {
			return codec(fields, a -> constructor.apply((F1) a[0], (F2) a[1], (F3) a[2], (F4) a[3], (F5) a[4],
					(F6) a[5], (F7) a[6], (F8) a[7], (F9) a[8], (F10) a[9]));
		}
	}

	public interface Function10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7, T8 t8, T9 t9, T10 t10);
	}
}
