// stand-in for Minecraft's key event, carrying a GLFW key code
package net.minecraft.client.input;

public record KeyEvent(int key) {
}
