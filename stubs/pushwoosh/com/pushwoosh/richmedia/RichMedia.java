// Stand-in for the Pushwoosh push SDK (com.pushwoosh, newer API than the 4.12.2 AAR that the registry serves),
// written for this project from its callers: no server is reached; tags are kept in memory, callbacks report success.
package com.pushwoosh.richmedia;

/** A rich media page (in-app message) and where it came from. */
public class RichMedia {
    public enum Source {
        PushMessageSource,
        InAppSource
    }

    private final Source source;
    private final String content;

    public RichMedia(Source source, String content) {
        this.source = source;
        this.content = content;
    }

    public Source getSource() {
        return source;
    }

    public String getContent() {
        return content;
    }
}
