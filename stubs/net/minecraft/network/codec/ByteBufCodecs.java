// stand-in for Minecraft's basic stream codecs
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

public final class ByteBufCodecs {
	/** Seven bits a byte, low bits first; the high bit says another byte follows. */
	public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, v) -> {
		int n = v;
		while ((n & ~0x7F) != 0) {
			buf.writeByte(n & 0x7F | 0x80);
			n >>>= 7;
		}
		buf.writeByte(n);
	}, buf -> {
		int n = 0;
		for (int shift = 0; shift < 35; shift += 7) {
			byte b = buf.readByte();
			n |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) return n;
		}
		throw new IllegalArgumentException("VarInt too big");
	});
	public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);

	/** A UTF-8 string of at most max characters, after its byte length. */
	public static StreamCodec<ByteBuf, String> stringUtf8(int max) {
		return StreamCodec.of((buf, s) -> {
			if (s.length() > max) throw new IllegalArgumentException("String too long (" + s.length() + " > " + max + ")");
			byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
			VAR_INT.encode(buf, bytes.length);
			buf.writeBytes(bytes);
		}, buf -> {
			int length = VAR_INT.decode(buf);
			if (length < 0 || length > max * 3) throw new IllegalArgumentException("String byte length " + length + " over " + max * 3);
			String s = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
			if (s.length() > max) throw new IllegalArgumentException("String too long (" + s.length() + " > " + max + ")");
			return s;
		});
	}
}
