// stand-in for Fabric Loader: loads the game and the mods through the mixin transformer, and starts the mods
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** Set as the system class loader with -Djava.system.class.loader=net.fabricmc.loader.KnotClassLoader. */
public class KnotClassLoader extends ClassLoader {
	/** The game, Fabric API and the mod load here, so mixins can reach them; the rest comes from the parent. */
	private static final String[] TRANSFORMED = {"net.minecraft.", "net.fabricmc.fabric.", "com.elnenex."};
	private IMixinTransformer transformer;
	private boolean started;

	public KnotClassLoader(ClassLoader parent) {
		super(parent);
	}

	public static KnotClassLoader get() {
		if (ClassLoader.getSystemClassLoader() instanceof KnotClassLoader loader) return loader;
		throw new IllegalStateException("Start Java with -Djava.system.class.loader=" + KnotClassLoader.class.getName());
	}

	/** Creates each main entrypoint and calls onInitialize, then each client one; only the first call does this. */
	public static synchronized void start() throws ReflectiveOperationException {
		KnotClassLoader loader = get();
		if (loader.started) return;
		loader.started = true;
		JsonObject entrypoints = modJson().getAsJsonObject("entrypoints");
		for (JsonElement e : entrypoints.getAsJsonArray("main")) ((ModInitializer) loader.create(e)).onInitialize();
		for (JsonElement e : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) loader.create(e)).onInitializeClient();
	}

	private Object create(JsonElement className) throws ReflectiveOperationException {
		return Class.forName(className.getAsString(), true, this).getDeclaredConstructor().newInstance();
	}

	private static JsonObject modJson() {
		try (InputStream in = get().getResourceAsStream("fabric.mod.json")) {
			if (in == null) throw new IllegalStateException("fabric.mod.json is not on the classpath");
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Boots the mixin library on the first class it may change, with the mod's mixin configs. */
	private synchronized IMixinTransformer transformer() {
		if (transformer == null) {
			MixinBootstrap.init();
			for (JsonElement config : modJson().getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
			try {
				Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
				gotoPhase.setAccessible(true);
				gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
				gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			transformer = ((MixinServiceKnot) MixinService.getService()).createTransformer();
		}
		return transformer;
	}

	private static boolean transformed(String name) {
		for (String prefix : TRANSFORMED) if (name.startsWith(prefix)) return true;
		return false;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (!transformed(name)) return super.loadClass(name, resolve);
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			if (c == null) c = findClass(name);
			if (resolve) resolveClass(c);
			return c;
		}
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		byte[] bytes = transformer().transformClassBytes(name, name, classBytes(name));
		if (bytes == null) throw new ClassNotFoundException(name);
		return defineClass(name, bytes, 0, bytes.length);
	}

	/** The class file as it stands on the classpath, or null. */
	byte[] classBytes(String name) throws ClassNotFoundException {
		try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
			return in == null ? null : in.readAllBytes();
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}
}
