// Stand-in for the Zendesk Support SDK (com.zendesk:support), which no registry here serves.
package zendesk.support;

import java.util.List;

/** The ticket that the app asks Zendesk to create. */
public class CreateRequest {
    private Long ticketFormId;
    private String subject;
    private String description;
    private List<CustomField> customFields;

    public Long getTicketFormId() {
        return ticketFormId;
    }

    public void setTicketFormId(Long ticketFormId) {
        this.ticketFormId = ticketFormId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields;
    }
}
