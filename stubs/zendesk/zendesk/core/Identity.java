// Stand-in for the Zendesk Support SDK (com.zendesk:support), which no registry here serves.
package zendesk.core;

public interface Identity {
}
