// Stand-in for Minecraft's player Inventory: 36 slots of stacks.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] slots = new ItemStack[36];
    private int filled;

    // puts the stack into the next free slot
    public void add(ItemStack stack) {
        slots[filled++] = stack;
    }

    // getContainerSize
    public int m_6643_() {
        return slots.length;
    }

    // getItem: an empty stack where there is none
    public ItemStack m_8020_(int slot) {
        return slots[slot] == null ? ItemStack.EMPTY : slots[slot];
    }

    // setChanged: nothing is saved here
    public void m_6596_() {
    }
}
