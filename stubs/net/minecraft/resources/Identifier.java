// stand-in for Minecraft's namespaced id
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		// No character checks here; Minecraft rejects an invalid namespace or path with an
		// exception.
		return new Identifier(namespace, path);
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
