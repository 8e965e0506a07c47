package cn.calsaza.function.command.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs commands: {@code Control.INSTANCE.doCommand(command, args, callback)}.
 */
public enum Control {
    INSTANCE;

    /** Runs the command with the arguments; a null map counts as empty, a null callback is allowed. */
    public void doCommand(Command command, Map<String, Object> args, CommandCallback callback) {
        if (command == null) {
            return;
        }
        command.execute(args == null ? new HashMap<>() : args, callback);
    }
}
