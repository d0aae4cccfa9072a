package de.elvivio.knockout.utils;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the named menu and kit items; the listeners recognise them by their display name.
 */
public class Items {
	/**
	 * One item of the material with that data value (8194 is the speed potion) and display name.
	 */
	public static ItemStack createItem(Material m, int data, String name){
		// The data value is cast to short, so it must lie within -32768..32767. 8194 fits.
		ItemStack item = new ItemStack(m, 1, (short) data);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		// getItemMeta hands back a copy, so the name only shows once the meta is set back.
		item.setItemMeta(meta);
		return item;
	}
	/**
	 * The same with one enchantment; the level ignores vanilla's limits, so Knockback fits a stick.
	 */
	public static ItemStack createItemEnch(Material m, int data, Enchantment ench, int level, String name){
		ItemStack item = createItem(m, data, name);
		ItemMeta meta = item.getItemMeta();
		meta.addEnchant(ench, level, true);
		item.setItemMeta(meta);
		return item;
	}
}
