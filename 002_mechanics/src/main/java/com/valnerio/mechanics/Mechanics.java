package com.valnerio.mechanics;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point and its own event listener. Glass shatters under players who take fall
 * damage, and placed torches burn out after a delay. Each feature can be switched off in the
 * config.
 */
public class Mechanics extends JavaPlugin implements Listener{
        
        boolean allowGlassBreaking = false;
        boolean allowTorchBurnout =  false;
                
        
        
        public void onEnable() {
                
                setupConfigValues();
                // Registered only after the config is read, so the handlers never see the flags
                // before they are set.
                getServer().getPluginManager().registerEvents(this, this);
        }
        
        public void setupConfigValues() {
                String headerText = "Mechanics v" + this.getDescription().getVersion() + " Configuration File\nBe sure to /reload your server after changing any settings.";
                // The header includes the plugin version, so it is rewritten only when it differs.
                // This avoids a save on every enable.
                if (!headerText.equals(getConfig().options().header()))
                {
                    getConfig().options().header(headerText);
                    saveConfig();
                }
                String configNode = "mechanics.";
                
                // A missing key is written as true, so both features default to on. The flags
                // start false and become true only when the stored value is true.
                if (getConfig().get(configNode + "glass-breaking") == null)
                {
                        getConfig().set(configNode + "glass-breaking", true);
                        allowGlassBreaking = true;
                        saveConfig();
                }
                
                if (getConfig().get(configNode + "torch-burnout") == null)
                {
                        getConfig().set(configNode + "torch-burnout", true);
                        allowTorchBurnout = true;
                        saveConfig();
                }
                
                
                
                if (getConfig().getBoolean(configNode + "glass-breaking"))
                {
                        allowGlassBreaking = true;
                }
                if (getConfig().getBoolean(configNode + "torch-burnout"))
                {
                        allowTorchBurnout = true;
                }
        }
    
        public void onDisable() {
        
        }
        
        @EventHandler
        public void onEntityDamage(EntityDamageEvent e)
        {
                //CONFIG CHECKPOINT 1
                if (!allowGlassBreaking)
                {
                        // The flag is read once at enable, so config edits take effect only after
                        // a reload.
                        return;
                }
                if ((e.getEntity() instanceof Player) && (e.getCause() == EntityDamageEvent.DamageCause.FALL))
                {
                        Player p = (Player) e.getEntity();
                        // Only the block directly under the player's feet decides whether any
                        // shattering happens.
                        if (p.getLocation().getBlock().getRelative(0, -1, 0).getType() == Material.GLASS)
                        {
                                p.playSound(p.getLocation(), Sound.GLASS, 1f, 1f);
                                
                                // shatters the glass in the 3x3 area below the player
                                for (int i = -1; i < 2; i++)
                                {
                                        for (int j = -1; j < 2; j++)
                                        {
                                                if (p.getLocation().getBlock().getRelative(i, -1, j).getType() == Material.GLASS)
                                                {
                                                        // Clearing the block first keeps the falling block
                                                        // from spawning inside solid glass. The fall damage
                                                        // itself is not cancelled.
                                                        p.getLocation().getBlock().getRelative(i, -1, j).setTypeId(0);

                                                        p.getWorld().spawnFallingBlock(p.getLocation().getBlock().getRelative(i, -1, j).getLocation(), Material.GLASS, (byte) 1);
                                                }
                                        }
                                }
                        }
                        
                        
                }
        }
        
        @EventHandler
        public void onBlockPlace(BlockPlaceEvent e) {
          
          //CONFIG CHECKPOINT 2
          if (!allowTorchBurnout)
          {
                  return;
          }
          // Must be final to be captured by the anonymous Runnable below.
          final Block block = e.getBlockPlaced();
      
          //checks if torches are being placed
          if (block.getType() == Material.TORCH) {
                          
              // 24000 ticks at 20 ticks per second is 20 minutes.
              getServer().getScheduler().runTaskLater(this, new Runnable() {
                  
                      public void run() {
                          
                          // the torch may have been removed or replaced in the meantime
                          if (block.getType() != Material.TORCH) {
                              return;
                          }
                          
                          //puts out torches 20 minutes after placed
                          block.getWorld().playSound(block.getLocation(), Sound.FIZZ, 1f, 1f);     
                          // The torch is replaced by one stick. Setting the block to air directly
                          // drops no torch item.
                          block.getWorld().dropItem(block.getLocation(), new ItemStack(Material.STICK, 1));
                          block.setType(Material.AIR);
                    }
                }, 24000);
      
                  }
        }
      
}
