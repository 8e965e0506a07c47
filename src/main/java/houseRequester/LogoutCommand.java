package houseRequester;

import java.util.Map;

import cn.calsaza.function.command.base.Command;
import cn.calsaza.function.command.base.CommandCallback;
import expressAdObject.LogoutArgs;
import provider.UserIdentifier;

/**
 * Unbinds the signed-out user from the push service. Argument: "userID".
 */
public class LogoutCommand implements Command {

    private final LogoutArgs logoutArgs;

    public LogoutCommand(LogoutArgs logoutArgs) {
        this.logoutArgs = logoutArgs;
    }

    @Override
    public void execute(Map<String, Object> args, CommandCallback callback) {
        new UserIdentifier().clear();
    }
}
