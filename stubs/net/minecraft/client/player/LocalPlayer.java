// Stand-in for the game's player (not the game): turns with the mouse and wears equipment.
package net.minecraft.client.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer {
    private float yRot;
    private float xRot;
    private final Map<EquipmentSlot, ItemStack> worn = new EnumMap<>(EquipmentSlot.class);

    /** 0.15 degree a unit; pitch is held within plus or minus 90. */
    public void turn(double dx, double dy) {
        yRot += (float) (dx * 0.15);
        xRot = Math.max(-90f, Math.min(90f, xRot + (float) (dy * 0.15)));
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return worn.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        worn.put(slot, stack);
    }
}
