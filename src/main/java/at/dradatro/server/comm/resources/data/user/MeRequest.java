package at.dradatro.server.comm.resources.data.user;

/**
 * Body of the "me" request, which asks for the current user; it carries nothing.
 */
public class MeRequest {
}
