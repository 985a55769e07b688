// Stand-in for the Zendesk Support SDK (com.zendesk:support), which no registry here serves.
package zendesk.core;

/** A user known to Zendesk by no name or e-mail. */
public class AnonymousIdentity implements Identity {
}
