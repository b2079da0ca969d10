// Stand-in for the game's item stack (not the game): an item by name.
package net.minecraft.world.item;

public record ItemStack(String name) {
    public static final ItemStack EMPTY = new ItemStack("");

    public boolean isEmpty() {
        return name.isEmpty();
    }
}
