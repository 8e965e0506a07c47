package expressAdObject;

/**
 * What a sign-out tells the push service: that pushes no longer go to the user.
 */
public class LogoutArgs {
}
