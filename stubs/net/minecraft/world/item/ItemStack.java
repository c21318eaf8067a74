// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.f_41852_, 0);
    public final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    // is: false for an empty stack
    public boolean m_150930_(Item other) {
        return count > 0 && item == other;
    }

    // getCount
    public int m_41613_() {
        return count;
    }

    // shrink
    public void m_41774_(int amount) {
        count -= amount;
    }
}
