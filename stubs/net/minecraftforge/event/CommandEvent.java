// Stand-in for Forge's CommandEvent: a parsed command that a handler may cancel.
package net.minecraftforge.event;

import com.mojang.brigadier.ParseResults;
import net.minecraft.commands.CommandSourceStack;

public class CommandEvent {
    /**
     * Fixed here, whereas Forge's CommandEvent lets handlers replace it through setParseResults.
     */
    private final ParseResults<CommandSourceStack> parse;
    private boolean canceled;

    public CommandEvent(ParseResults<CommandSourceStack> parse) {
        this.parse = parse;
    }

    public ParseResults<CommandSourceStack> getParseResults() {
        return parse;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
