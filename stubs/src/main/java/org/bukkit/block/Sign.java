package org.bukkit.block;

/** Stand-in for Bukkit's Sign block state: a copy of the sign's four lines. */
public class Sign extends BlockState {
    private final String[] lines;

    public Sign(Block block) {
        super(block);
        lines = block.lines.clone();
    }

    public String getLine(int index) {
        return lines[index];
    }

    public String[] getLines() {
        return lines.clone();
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    @Override
    public boolean update(boolean force) {
        super.update(force);
        if (block.getType().isSign()) {
            block.lines = lines.clone();
        }
        return true;
    }
}
