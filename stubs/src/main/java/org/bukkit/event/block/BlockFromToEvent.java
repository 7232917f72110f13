// Stand-in for the Bukkit server API: a liquid about to flow into the next block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockFromToEvent extends Event {

    private final Block block, toBlock;

    public BlockFromToEvent(Block block, Block toBlock) {
        this.block = block;
        this.toBlock = toBlock;
    }

    public Block getBlock() { return block; }
    public Block getToBlock() { return toBlock; }
}
