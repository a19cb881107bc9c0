/*
 * Part of the stand-in for the sign-in SDK, which no registry serves and whose account service
 * cannot be had here. cu is the SDK's config, which cv builds; this stand-in has no settings in it.
 */
package egame.terminal.usersdk.a;

public class cu {
}
