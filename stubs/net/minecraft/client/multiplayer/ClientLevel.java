/* Stand-in for the game's client-side world: present while the player is in one. */
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
