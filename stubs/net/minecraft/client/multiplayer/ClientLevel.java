// Stand-in for the game's client world (not the game): its presence means the player is in one.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
