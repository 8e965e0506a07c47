package cn.calsaza.function.command.base;

import java.util.Map;

/**
 * One action handed to an outside service (sign-in, pay, share, sign-out). The arguments are
 * named in the map; the callback, when given, gets the action's result as text.
 */
public interface Command {

    void execute(Map<String, Object> args, CommandCallback callback);
}
