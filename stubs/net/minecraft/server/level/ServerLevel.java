// stand-in for Minecraft's server level: particles and sounds are written to a list for the host to print
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	public final List<String> effects = new ArrayList<>();

	public ServerLevel() {
		super(false, new ArrayList<>());
	}

	/** The client's copy of this level, which sees the same entities. */
	public Level clientView() {
		return new Level(true, entities);
	}

	public int sendParticles(ParticleTypes type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		effects.add(String.format("[particles] %d %s at %.1f %.1f %.1f", count, type, x, y, z));
		return count;
	}

	public void playSound(Player except, double x, double y, double z, SoundEvents sound, SoundSource source, float volume, float pitch) {
		effects.add(String.format("[sound] %s at %.1f %.1f %.1f", sound, x, y, z));
	}
}
